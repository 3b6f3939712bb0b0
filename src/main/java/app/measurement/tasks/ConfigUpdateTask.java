/*
 * Runnable that calls zzK on the object zzgd.zzw returns for the service, then passes the stored
 * zzp to its zzM method.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzp;

public final class ConfigUpdateTask implements Runnable {

    public final zzgd service;
    public final zzp appInfo;

    public ConfigUpdateTask(zzgd service, zzp appInfo) {
        this.service = service;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        zzgd.zzw(service).zzK();
        zzgd.zzw(service).zzM(appInfo);
    }
}
