package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzjq;

/**
 * Explanation: Holds a pending task for a {@link zzjq} host and cancels it on request.
 */
public final class DelayedTaskController {
    public BackgroundTimeTask pendingTask;
    public final zzjq host;

    public DelayedTaskController(zzjq zzjq) {
        host = zzjq;
    }

    /**
     * Explanation: Removes the pending task's callbacks and, when the flag is enabled, clears a stored boolean setting.
     */
    public final void cancelPendingTask() {
        host.zzg();
        // Removal is skipped when no task was set; pendingTask itself is never cleared here.
        if (pendingTask != null) {
            zzjq.zzk(host).removeCallbacks(pendingTask);
        }
        // The stored value is reset to false whenever the flag is on, even with no pending task.
        if (host.zzx.zzc().zzn(null, Flags.manualScreenViewLogging)) {
            host.zzx.zzd().zzq.set(false);
        }
    }
}
