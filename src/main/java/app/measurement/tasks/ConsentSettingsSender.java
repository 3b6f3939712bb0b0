/*
 * Sends the stored app info to the remote measurement service through zzu. It logs an info message
 * and stops if no service handle is available, and logs an error if the call throws
 * RemoteException.
 */
package app.measurement.tasks;

import android.os.RemoteException;

import app.cast.parcel2.Preconditions;
import app.util.TextUtils2;

import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzp;

public final class ConsentSettingsSender implements Runnable {

    public final zzp appInfo;
    public final zzjb service;

    public ConsentSettingsSender(zzjb service, zzp appInfo) {
        this.service = service;
        this.appInfo = appInfo;
    }

    public final void run() {
        IMeasurementService remoteService = zzjb.zzM(service);
        if (remoteService == null) {
            TextUtils2.logInfoMessage(service.zzx, "Failed to send consent settings to service");
            return;
        }
        try {
            Preconditions.checkNotNullValue(appInfo);
            remoteService.zzu(appInfo);
            // zzN follows only a successful send, as in the property loaders.
            zzjb.zzN(service);
        } catch (RemoteException e) {
            service.zzx.zzat().zzb().ʻ("Failed to send consent settings to the service", e);
        }
    }
}
