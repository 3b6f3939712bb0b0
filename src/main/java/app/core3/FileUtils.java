/*
 * Groups static helpers for files and display: a recursive directory size and file count,
 * orientation and whole-screen size, installing an APK through a view intent, dumping logcat to
 * the app storage directory, and applying the density and language stored in AppPreferences to an
 * activity's resources. The helpers share no state, and several catch and print their own failures
 * instead of throwing.
 */
package app.core3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;

import androidx.core.content.FileProvider;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;
import java.util.Locale;

import app.settings.AppPreferences;

public class FileUtils {

    /**
     * Рассчитывает размер директории и количество файлов в ней рекурсивно.
     *
     * @param directory Базовая директория
     * @return пара: размер директории (в байтах) и количество файлов
     */
    public static Pair<Long, Long> getDirectorySize(File directory) {
        // Only regular files add length and count; subdirectories add their own totals by
        // recursion, so a tree holding a.txt (10 bytes) and sub/b.txt (5 bytes) gives (15, 2).
        long size = 0;
        long count = 0;

        try {
            // A null, missing or non-directory argument returns (0, 0).
            if (directory != null && directory.exists() && directory.isDirectory()) {
                File[] files = directory.listFiles();
                for (File file : files) {
                    if (file.isFile()) {
                        size += file.length();
                        count++;
                    } else {
                        Pair<Long, Long> subDirPair = getDirectorySize(file);
                        size += subDirPair.first;
                        count += subDirPair.second;
                    }
                }
            }
        } catch (Exception e) {
            // A failure part way through returns the totals reached so far rather than throwing.
            e.printStackTrace();
        }

        return Pair.create(size, count);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getScreenMode(Context context) {
        // Screen mode is just the orientation value from the current configuration.
        return getOrientation(context);
    }

    public static int getScreenHeight() {
        // Uses system resources, so the value does not depend on any activity's resources.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void installApk(Context context, File file) {
        try {
            Intent intent = new Intent();
            // The read-grant flag lets the installer open the content URI, and NEW_TASK is needed
            // because the context need not be an activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);

            Uri contentUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                contentUri = Uri.fromFile(file);
            } else {
                contentUri = FileProvider.getUriForFile(context, "com.seltelor.lazyiptvdeluxe.provider", file);
            }

            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveLogcat(Context context, boolean ignoreWarning) {
        String formattedDate = DateUtils2.format2(System.currentTimeMillis(),
                "ddMMyy-HHmm");
        String filename = "lmdeluxe_"
                .concat("0.33")
                .concat("_")
                .concat(formattedDate)
                .concat(".logcat");
        try {
            File directory = BaseApplication.getAppStorageDirectory();
            File path = new File(directory, filename);
            String cmd = "logcat -d -f " + path.getAbsolutePath();
            // logcat -d dumps the current buffer and exits, and -f writes it to the file; exec
            // starts the process without waiting, so the file may still be written after this
            // returns.
            Runtime.getRuntime().exec(cmd);
            // The toast with the saved path is shown only when ignoreWarning is true.
            if (ignoreWarning) {
                ToastExtended.showWarning(context, context.getString(R.string.toast_logcat_build).concat(path.getAbsolutePath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyDisplayScale(Activity activity) {
        float density = AppPreferences.getDensity();
        // A stored density of 0 or less leaves the activity's metrics untouched.
        if (density > 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Both density and scaledDensity are replaced, so dp and sp sizes scale together.
            metrics.density = density;
            metrics.scaledDensity = density;
            activity.getResources().getDisplayMetrics().setTo(metrics);
        }
    }

    /**
     * Sets the interface language stored in the settings ("" follows the system's) on the
     * activity's and the application's resources, before the activity makes its views.
     */
    public static void applyLanguage(Activity activity) {
        String language = AppPreferences.getLanguage();
        Locale locale = language.isEmpty() ? Resources.getSystem().getConfiguration().locale : new Locale(language);
        // Setting the default locale also changes formatting that relies on it, such as weekday
        // names from DateUtils2.
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            // A copy is changed and applied, leaving the current configuration object as it was.
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
