package app.measurement.tasks;

import android.content.Context;

import app.cast.parcel2.ParcelUtils;

/**
 * Explanation: Captures the application context of the given context.
 */
public final class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context context) {
        // Only the application context is kept, never the given one; a null result fails the
        // check.
        Context applicationContext = context.getApplicationContext();
        ParcelUtils.checkNotNullValue(applicationContext);
        this.appContext = applicationContext;
    }
}
