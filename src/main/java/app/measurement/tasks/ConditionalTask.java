/*
 * Runnable that calls zzK on the object zzgd.zzw returns, then chooses between two calls on that
 * object based on the stored zzkg.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzkg;
import com.google.android.gms.measurement.internal.zzp;

public final class ConditionalTask implements Runnable {
    public final zzgd service;
    public final zzkg condition;
    public final zzp appInfo;

    public ConditionalTask(zzgd service, zzkg condition, zzp appInfo) {
        this.service = service;
        this.condition = condition;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        zzgd.zzw(service).zzK();
        // A null result from condition.zza() sends the zzkg and zzp to zzO, and any non-null
        // result sends them to zzN.
        if (condition.zza() == null) {
            zzgd.zzw(service).zzO(condition, appInfo);
        } else {
            zzgd.zzw(service).zzN(condition, appInfo);
        }
    }
}
