/*
 * Runnable that keeps a service and a time and hands both to the static zzd.zzf call when run.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzd;

public final class TimeoutTask implements Runnable {
    public final zzd service;
    public final long time;

    public TimeoutTask(zzd zzdVar, long j) {
        this.service = zzdVar;
        this.time = j;
    }

    @Override
    public final void run() {
        zzd.zzf(this.service, this.time);
    }
}
