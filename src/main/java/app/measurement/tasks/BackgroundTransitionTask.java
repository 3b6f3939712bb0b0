/*
 * Performs the work queued by BackgroundTransitionScheduler, reading the controller and both time
 * values from that scheduler. It logs that the app is going to the background and ends by logging
 * an "_ab" event with origin "auto" and the scheduler's timestamp through zzk().zzt. When
 * zzc().zzt() is false it first calls the session timer's timeoutTask.zzd and recordEngagement. If
 * the appBackgroundedEngagement flag is also on, it adds the elapsed time as "_et" to the event
 * bundle.
 */
package app.measurement.tasks;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzib;

public final class BackgroundTransitionTask implements Runnable {

    public final BackgroundTransitionScheduler params;

    public BackgroundTransitionTask(BackgroundTransitionScheduler backgroundTransitionScheduler) {
        this.params = backgroundTransitionScheduler;
    }

    public final void run() {
        BackgroundTransitionScheduler backgroundTransitionScheduler = params;
        DelayedTaskController delayedTaskController = backgroundTransitionScheduler.host;
        long timestamp = backgroundTransitionScheduler.timestamp;
        long currentTime = backgroundTransitionScheduler.currentTime;
        delayedTaskController.host.zzg();
        delayedTaskController.host.zzx.zzat().zzj().super__4("Application going to the background");
        if (delayedTaskController.host.zzx.zzc().zzn(null, Flags.manualScreenViewLogging)) {
            // Only when the manualScreenViewLogging flag is set does zzd().zzq get set to true
            // here.
            delayedTaskController.host.zzx.zzd().zzq.ʻ(true);
        }
        Bundle bundle = new Bundle();
        if (!delayedTaskController.host.zzx.zzc().zzt()) {
            delayedTaskController.host.zzb.timeoutTask.zzd();
            boolean logEngagement = delayedTaskController.host.zzx.zzc().zzn(null, Flags.appBackgroundedEngagement);
            if (logEngagement) {
                SessionTimer sessionTimer = delayedTaskController.host.zzb;
                // The old value is read before lastTimestamp moves to currentTime, so the next
                // interval is measured from this point.
                long previousTime = sessionTimer.lastTimestamp;
                sessionTimer.lastTimestamp = currentTime;
                // For example, a previous lastTimestamp of 1000 and a currentTime of 4500 give
                // "_et" = 3500.
                bundle.putLong("_et", currentTime - previousTime);
                zzib.zzm(delayedTaskController.host.zzx.zzx().zzh(true), bundle, true);
            }
            // Runs whether or not the flag was on; the flag's value is passed as the second
            // argument.
            delayedTaskController.host.zzb.recordEngagement(false, logEngagement, currentTime);
        }
        // Runs on every path; the bundle is empty unless the engagement branch filled it.
        delayedTaskController.host.zzx.zzk().zzt("auto", "_ab", timestamp, bundle);
    }

}
