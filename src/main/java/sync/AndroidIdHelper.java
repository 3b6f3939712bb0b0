/*
 * Reads the device's ANDROID_ID from Settings.Secure through the application context's content
 * resolver, returning an empty string if any exception is thrown.
 */
package sync;

import android.provider.Settings;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

public class AndroidIdHelper {

    public static String getAndroidId() {
        try {
            return Settings.Secure.getString(BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
