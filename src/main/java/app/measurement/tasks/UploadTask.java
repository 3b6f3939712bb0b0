/*
 * A Runnable carrying a service, a ConsentSettings object and timing values. run calls, in order:
 * the service's zzr with the settings, then its zzG with eventTime and false, then the static
 * zzhn.zzW with the settings, errorCode, startTime, true and flag.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzhn;

public final class UploadTask implements Runnable {
    public final zzhn service;
    public final ConsentSettings bundle;
    public final long eventTime;
    public final int errorCode;
    public final long startTime;
    public final boolean flag;

    public UploadTask(zzhn service, ConsentSettings bundle, long eventTime, int errorCode, long startTime, boolean flag) {
        this.service = service;
        this.bundle = bundle;
        this.eventTime = eventTime;
        this.errorCode = errorCode;
        this.startTime = startTime;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.service.zzr(this.bundle);
        this.service.zzG(this.eventTime, false);
        zzhn.zzW(this.service, this.bundle, this.errorCode, this.startTime, true, this.flag);
    }
}
