/*
 * Fetches conditional properties for an app id and origin from the remote measurement service and
 * hands them to a BundleListener as a list of Bundles. The remote handle comes from zzjb.zzM. If
 * it is null or the call throws RemoteException, a message is logged and the list stays empty. The
 * finally block delivers the list through zzl().zzaj on every exit path, so the callback is
 * reached once per run.
 */
package app.measurement.tasks;

import android.os.Bundle;
import android.os.RemoteException;

import app.callbacks.BundleListener;
import app.cast.parcel2.Preconditions;

import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzkk;
import com.google.android.gms.measurement.internal.zzp;

import java.util.ArrayList;

public final class ConditionalPropertiesLoader implements Runnable {

    public final zzjb service;
    public final String appId;
    public final String origin;
    public final zzp appInfo;
    public final BundleListener callback;

    public ConditionalPropertiesLoader(zzjb service, String appId, String origin, zzp appInfo,
            BundleListener callback) {
        this.service = service;
        this.appId = appId;
        this.origin = origin;
        this.appInfo = appInfo;
        this.callback = callback;
    }

    public final void run() {
        // Starts empty, so the callback receives an empty list whenever nothing is fetched.
        ArrayList<Bundle> list = new ArrayList<>();
        try {
            try {
                IMeasurementService remoteService = zzjb.zzM(service);
                if (remoteService == null) {
                    service.zzx.zzat().zzb()
                            .OooO00o("Failed to get conditional properties; not connected to service", appId,
                                    origin);
                    // Returning here still runs the finally block, so the callback gets the empty
                    // list.
                    return;
                }
                Preconditions.checkNotNullValue(appInfo);
                list = zzkk.zzak(remoteService.zzq(appId, origin, appInfo));
                // zzN is reached only after a successful fetch.
                zzjb.zzN(service);
            } catch (RemoteException e) {
                service.zzx.zzat().zzb().OooO0O0("Failed to get conditional properties; remote exception", appId,
                        origin, e);
            }
        } finally {
            service.zzx.zzl().zzaj(callback, list);
        }
    }
}
