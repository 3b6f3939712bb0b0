/*
 * Uncaught-exception handler that passes the stored tag and the throwable to ʻ on the object
 * reached through service.zzx.zzat().zzb().
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzfi;

public final class ExceptionLogger implements Thread.UncaughtExceptionHandler {
    public final zzfi service;
    public final String tag;

    public ExceptionLogger(zzfi service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    /**
     * synchronized serializes reports from threads that share this handler.
     */
    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final synchronized void uncaughtException(Thread thread, Throwable th) {
        this.service.zzx.zzat().zzb().ʻ(tag, th);
    }
}
