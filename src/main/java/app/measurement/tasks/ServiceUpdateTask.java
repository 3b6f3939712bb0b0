/*
 * When run, passes the AppContextHolder to zzkd.zzaa and then calls zzc on the same zzkd instance,
 * in that order.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzkd;

public final class ServiceUpdateTask implements Runnable {

    public final zzkd service;
    public final AppContextHolder stateHolder;

    public ServiceUpdateTask(zzkd service, AppContextHolder stateHolder) {
        this.service = service;
        this.stateHolder = stateHolder;
    }

    public final void run() {
        zzkd.zzaa(service, stateHolder);
        service.zzc();
    }
}
