package app.core3;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

public class StorageHelper {
    /**
     * Read once, when the class is loaded.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();

    /**
     * The first root of the file browser: the same external storage path.
     */
    public static final String storagePath = externalStoragePath;

    // результаты этих проверок не используются
    static
    {
        System.getenv("SECONDARY_STORAGE");
        if (!TextUtils.equals(Build.BRAND, "Swisscom")) {
            TextUtils.equals(Build.BOARD, "sprint");
        }
    }

    /**
     * An empty haystacks array gives false, and an empty prefix matches any needle. needle must
     * not be null.
     */
    public static boolean startsWithAny(String[] haystacks, String needle)
    {
        for (String haystack : haystacks)
        {
            if(needle.startsWith(haystack))
                return true;
        }

        return false;
    }

}
