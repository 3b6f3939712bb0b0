package app.update;

import androidx.lifecycle.MutableLiveData;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltelor.lazyiptvdeluxe.R;

import app.core3.DateUtils2;

import app.settings.AppPreferences;

import app.util3.AndroidUtils;

/**
 * Represents the current state/status of the background update process.
 * Values represent operation status:
 *  <ul>
 *      <li>{@code -3} — operation completed successfully</li>
 *      <li>{@code -2} — operation completed with an error</li>
 *      <li>{@code -1} — no update available</li>
 *      <li>{@code 0..100} — progress percentage</li>
 *  </ul>
 */
public class UpdateStatus extends MutableLiveData<Integer> {

    @Nullable public static UpdateStatus instance;

    /**
     * Returns the singleton instance of {@link UpdateStatus}.
     *
     * @return the singleton instance (never null)
     */
    @NonNull
    public static synchronized UpdateStatus getInstance() {
        if (instance == null) {
            instance = new UpdateStatus();
        }
        return instance;
    }

    /**
     * Formats the last update check time for display.
     *
     * @param context             context to access strings
     * @return formatted string with the last update check time
     */
    @NonNull
    public static String formatLastCheck(@NonNull Context context) {
        return String.format(
                context.getString(R.string.updater_lastcheck),
                AppPreferences.getLong2("update_time", 0L) == 0
                        ? context.getString(R.string.never).toLowerCase()
                        : DateUtils2.formatShortDateTime(AppPreferences.getLong2("update_time", 0L))
        );
    }

    /**
     * Creates a readable status message from the update status code.
     *
     * @param context             context for resources and string access
     * @param progress            update progress/status code
     * @return formatted status message ready for display
     */
    @NonNull
    public static String getStatusMessage(@NonNull Context context, int progress) {
        switch (progress) {
            case -3:
                return formatLastCheck(context);
            case -2:
                return context.getString(R.string.updater_error) + ", " + formatLastCheck(context);
            case -1:
                return context.getString(R.string.updater_noupdate) + ", " + formatLastCheck(context);
            default:
                return context.getString(R.string.updater_download) + ": " + progress + "% ...";
        }
    }

    /**
     * Posts the current status safely — directly if on main thread or via postValue() otherwise.
     *
     * @param status  status code to post
     */
    public static void postStatus(int status) {
        if (AndroidUtils.isMainThread()) {
            getInstance().setValue(status);
        } else {
            getInstance().postValue(status);
        }
    }
}
