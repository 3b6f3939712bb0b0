/*
 * Reads the current process name from /proc/<pid>/cmdline once and caches it, together with the
 * pid, in static fields. The file is opened with disk reads temporarily allowed by StrictMode.
 */
package app.util2;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtils {

    public static String processName;

    public static String getProcessName() {
        if (processName == null) {
            if (pid == 0) {
                pid = android.os.Process.myPid();
            }
            String result = null;
            if (pid > 0) {
                BufferedReader cmdlineReader = null;
                try {
                    cmdlineReader = openProcFile(new StringBuilder(25).append("/proc/").append(pid).append("/cmdline").toString());
                    // trim also strips NUL characters at the ends, since it drops every char up to
                    // U+0020. An IOException leaves result null.
                    result = cmdlineReader.readLine().trim();
                } catch (IOException ignore) {
                } finally {
                    if (cmdlineReader != null) {
                        try {
                            cmdlineReader.close();
                        } catch (IOException ignore) {
                        }
                    }
                }
            }
            // A failed read caches null, so the next call tries again.
            processName = result;
        }
        return processName;
    }

    public static int pid;

    public static BufferedReader openProcFile(String filename) throws IOException {
        // The previous thread policy is restored in finally, even when opening the file throws.
        StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();
        try {
            return new BufferedReader(new FileReader(filename));
        } finally {
            StrictMode.setThreadPolicy(savedPolicy);
        }
    }

}
