/*
 * Defers a call to zzjq.zzi with the stored service and a timestamp fixed when the task was
 * created.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzjq;

public final class SessionStopTask implements Runnable {

    public final zzjq service;
    public final long timestamp;

    public SessionStopTask(zzjq service, long timestamp) {
        this.service = service;
        this.timestamp = timestamp;
    }

    public final void run() {
        zzjq.zzi(service, timestamp);
    }
}
