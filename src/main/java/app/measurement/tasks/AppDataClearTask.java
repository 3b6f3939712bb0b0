/*
 * Runnable that, when run, gets the object zzgd.zzw returns for the stored service, calls zzK on
 * it, and then passes the stored zzp to zzu.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzp;

public final class AppDataClearTask implements Runnable {

    public final zzgd service;
    public final zzp appInfo;

    public AppDataClearTask(zzgd analyticsService, zzp appInfo) {
        this.service = analyticsService;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        zzgd.zzw(service).zzK();
        zzgd.zzw(service).zzu(appInfo);
    }
}
