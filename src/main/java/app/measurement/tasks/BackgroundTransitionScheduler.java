/*
 * Holds a controller plus two time values and, when run, passes a BackgroundTransitionTask built
 * from itself to the host's zzau().zzh, so the background work runs as a second, separately queued
 * step.
 */
package app.measurement.tasks;

public final class BackgroundTransitionScheduler implements Runnable {

    public final long currentTime;
    public final DelayedTaskController host;
    public final long timestamp;

    public BackgroundTransitionScheduler(DelayedTaskController host, long timestamp, long currentTime) {
        this.host = host;
        this.timestamp = timestamp;
        this.currentTime = currentTime;
    }

    public final void run() {
        this.host.host.zzx.zzau().zzh(new BackgroundTransitionTask(this));
    }
}
