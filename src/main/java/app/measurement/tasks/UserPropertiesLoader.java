/*
 * Fetches user properties from the remote measurement service into a shared AtomicReference, then
 * wakes the thread waiting on that reference. All the work runs inside synchronized(result), which
 * notify requires; a waiter must hold the same monitor to call wait. A missing service handle or a
 * RemoteException sets an empty list. On success the reference holds whatever zzo returns.
 */
package app.measurement.tasks;

import android.os.RemoteException;
import android.text.TextUtils;

import app.cast.parcel2.Preconditions;

import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzp;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesLoader implements Runnable {

    public final zzjb service;
    /**
     * The raw AtomicReference serves both as the result slot and as the monitor that waiters block
     * on.
     */
    public final AtomicReference result;
    public final String name;
    public final String origin;
    public final zzp appInfo;
    public final boolean includeInternal;

    public UserPropertiesLoader(zzjb service, AtomicReference result, String name, String origin, zzp appInfo,
            boolean includeInternal) {
        this.service = service;
        this.result = result;
        this.name = name;
        this.origin = origin;
        this.appInfo = appInfo;
        this.includeInternal = includeInternal;
    }

    public final void run() {
        synchronized (result) {
            try {
                try {
                    IMeasurementService remoteService = zzjb.zzM(service);
                    if (remoteService == null) {
                        service.zzx.zzat().zzb()
                                .OooO0O0("(legacy) Failed to get user properties; not connected to service", null,
                                        name, origin);
                        // Every handled path sets the reference before notify, so the waiter wakes
                        // to a value; here it is an empty list.
                        result.set(Collections.emptyList());
                    } else {
                        if (TextUtils.isEmpty(null)) {
                            Preconditions.checkNotNullValue(appInfo);
                            result.set(remoteService.zzo(name, origin, includeInternal, appInfo));
                        } else {
                            result.set(remoteService.zzp(null, name, origin, includeInternal));
                        }
                        // zzN is reached only after a successful fetch.
                        zzjb.zzN(service);
                    }
                } catch (RemoteException e) {
                    service.zzx.zzat().zzb()
                            .OooO0O0("(legacy) Failed to get user properties; remote exception", null, name, e);
                    result.set(Collections.emptyList());
                }
            } catch (Throwable e) {
                // Notifies before rethrowing, so a waiter is woken even when an unexpected error
                // escapes the inner handlers.
                result.notify();
                throw e;
            }
            // Wakes the thread waiting for the result.
            result.notify();
        }
    }
}
