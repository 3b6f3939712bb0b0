/*
 * Shows the sizes of the app storage folder, the app cache folder and the image loader's disk
 * cache as preference summaries, and handles taps on the data settings screen. refreshSummaries
 * builds every summary, either through describeCacheFolder or from the shared ImageLoader's disk
 * cache. It runs on each onResume and again after the image cache is cleared. Tapping backup or
 * restore opens the same backup activity with a boolean mode extra. Tapping the image cache entry
 * asks for confirmation before clearing both image caches.
 */
package app.player.settings;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.preference.Preference;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchBackupRestore;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;

import app.core3.ExitCallback;
import app.core3.FileUtils;
import app.core3.ImageLoaderHolder;
import app.core3.TextUtil;

import app.util3.AndroidUtils;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CacheSettingsFragment extends BasePreferenceFragment {
    public static final int defaultIndex = 0;

    /**
     * Builds a two-line summary: the canonical path, then the formatted size and the file count
     * from FileUtils.getDirectorySize. The pair holds the size in its first value and the count in
     * its second. A folder of 2048 bytes with 3 files yields the path followed by the formatted
     * 2048 and ", 3 files". A null or missing folder, or any exception while sizing or resolving
     * the path, leaves the "read error" text.
     */
    public final String describeCacheFolder(File file) {
        String errorStr = "read error";
        if (file != null) {
            try {
                if (file.exists()) {
                    Pair result = FileUtils.getDirectorySize(file);
                    errorStr = file.getCanonicalFile().toString()
                            + "\n" +
                            TextUtil.formatFileSize((Long)result.first)
                                    .concat(", ")
                                    .concat(((Long)result.second).toString())
                                    .concat(" files");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return errorStr;
    }

    public final void refreshSummaries() {
        // Each of the three keys must exist in preference_touch_data, since the result of
        // findPreference is used without a check.
        findPreference("folder_app").setSummary(describeCacheFolder(BaseApplication.getAppStorageDirectory()));
        findPreference("cache_app").setSummary(describeCacheFolder(BaseApplication.getCacheDirectory()));
        Preference preference = findPreference("cache_image");
        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        imageLoader.getClass();
        String str;
        try {
            // The loader checks its configuration on every cache access, both here and in the
            // clear handler (ImageLoaderHolder configured the shared instance above).
            ImageLoader loader = ImageLoader.getInstance();
            // The image summary omits the path and shows only size and count. Any failure while
            // reaching or sizing the disk cache shows "unknow" instead.
            Pair result = FileUtils.getDirectorySize(loader.getDiskCache().getDirectory());
            str = TextUtil.formatFileSize((Long)result.first)
                            .concat(", ")
                            .concat(((Long)result.second).toString())
                            .concat(" files");
        } catch (Exception e) {
            e.printStackTrace();
            str = "unknow";
        }
        preference.setSummary(str);
    }

    /**
     * Returns true for every key, so the tap counts as handled even for preferences this switch
     * ignores.
     */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        final Context context = getActivity();
        ActivityTouchPreferences activityTouchPreferences = (ActivityTouchPreferences) getActivity();
        String str = preference.getKey();
        str.hashCode();
        switch (str) {
            case "backup":
                Context context6 = getActivity();
                // Backup and restore open the same activity; the mode extra is true for backup and
                // false for restore.
                Intent intent = new Intent(context6, ActivityTouchBackupRestore.class);
                intent.setFlags(268435456);
                intent.putExtra("mode", true);
                context6.startActivity(intent);
                break;
            case "cache_image":
                AndroidUtils.showConfirmDialog(
                        context,
                        context.getString(R.string.settings_data_cache_images_delete),
                        null,
                        context.getString(R.string.delete),
                        context.getString(R.string.cancel),
                        new ExitCallback() {
                    @Override
                    public void onExit() {
                        // Runs only when the user confirms with the delete button; cancelling does
                        // nothing.
                        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
                        imageLoader.getClass();
                        ImageLoader loader = ImageLoader.getInstance();
                        // The disk cache is cleared first, then the memory cache is emptied.
                        loader.getDiskCache().clear();
                        ImageLoader loader2 = ImageLoader.getInstance();
                        MemoryCache loader3 = loader2.getMemoryCache();
                        loader3.clear();
                        // The summaries are rebuilt afterwards so the image cache entry shows the
                        // emptied size at once.
                        ToastExtended.showWarning(context, R.string.success);
                        refreshSummaries();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case "restore":
                Context context7 = getActivity();
                Intent intent2 = new Intent(context7, ActivityTouchBackupRestore.class);
                intent2.setFlags(268435456);
                intent2.putExtra("mode", false);
                context7.startActivity(intent2);
                break;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Preferences are added here before styleCategories runs, so the categories exist when it
        // is called.
        addPreferencesFromResource(R.xml.preference_touch_data);
        styleCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(TextUtil.capitalize(getResources().getString(R.string.settings)));
        actionBar.setSubtitle(TextUtil.capitalize(getResources().getString(R.string.settings_data)));
        // Refreshing on each resume keeps the sizes current, for example after returning from the
        // backup activity.
        refreshSummaries();
    }
}
