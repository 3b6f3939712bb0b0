/*
 * A Runnable that passes its stored owner, event and timestamp to zzib.zzy with false. It then
 * clears the owner's zza field and calls zzz(null) on the object returned by zzx.zzy(), in that
 * order.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzib;

public final class ResetTask implements Runnable {
    public final zzib owner;
    public final TimedEvent event;
    public final long timestamp;

    public ResetTask(zzib owner, TimedEvent timedEvent, long timestamp) {
        this.owner = owner;
        this.event = timedEvent;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        zzib.zzy(this.owner, this.event, false, this.timestamp);
        this.owner.zza = null;
        this.owner.zzx.zzy().zzz(null);
    }
}
