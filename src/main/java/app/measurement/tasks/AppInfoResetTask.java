/*
 * Runnable that holds a zzp until run, then calls zzK on the object zzgd.zzw returns for the
 * service and hands the zzp to zzt.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzp;

public final class AppInfoResetTask implements Runnable {

    public final zzgd service;
    public final zzp appInfo;

    public AppInfoResetTask(zzgd service, zzp appInfo) {
        this.service = service;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        zzgd.zzw(service).zzK();
        zzgd.zzw(service).zzt(appInfo);
    }
}
