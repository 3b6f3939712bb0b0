/*
 * Runnable that stores a service, a name and a time when it is built and passes all three to the
 * static zzd.zze call when run.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzd;

public final class EventDispatchTask implements Runnable {
    public final zzd service;
    public final String name;
    public final long time;

    public EventDispatchTask(zzd zzdVar, String str, long j) {
        this.service = zzdVar;
        this.name = str;
        this.time = j;
    }

    @Override
    public final void run() {
        zzd.zze(this.service, this.name, this.time);
    }
}
