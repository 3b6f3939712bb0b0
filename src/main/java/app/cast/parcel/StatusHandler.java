/*
 * Deprecated callback interface whose single method is handed a Status object.
 */
package app.cast.parcel;

import com.google.android.gms.common.api.Status;

@Deprecated
public abstract interface StatusHandler {
    public abstract void onStatus(Status status);
}
