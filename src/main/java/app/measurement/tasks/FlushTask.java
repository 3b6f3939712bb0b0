/*
 * Runs three calls on the zzkd instance in a fixed order: zzK, then zzJ with the stored callback,
 * then zzF.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzkd;

public final class FlushTask implements Runnable{

    public final Runnable callback;
    public final zzkd service;

    public FlushTask(zzkd service, Runnable callback) {
        this.service = service;
        this.callback = callback;
    }

    public final void run() {
        service.zzK();
        service.zzJ(callback);
        service.zzF();
    }
}
