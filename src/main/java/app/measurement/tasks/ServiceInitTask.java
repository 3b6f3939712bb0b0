/*
 * Calls zzK and then zzS with the stored app info on the object returned by zzgd.zzw, which is
 * fetched again for each step.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzp;

public final class ServiceInitTask implements Runnable{

    public final zzp appInfo;
    public final zzgd service;

    public ServiceInitTask(zzgd service, zzp appInfo) {
        this.service = service;
        this.appInfo = appInfo;
    }

    public final void run() {
        zzgd.zzw(service).zzK();
        zzgd.zzw(service).zzS(appInfo);
    }
}
