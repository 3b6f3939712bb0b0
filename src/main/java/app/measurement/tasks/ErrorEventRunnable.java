package app.measurement.tasks;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzkb;

/**
 * Explanation: Runnable that builds an "_err" event with the given params and hands it to the measurement service.
 */
public final class ErrorEventRunnable implements Runnable {
    public final zzkb measurement;
    public final String eventName;
    public final Bundle errorParams;

    public ErrorEventRunnable(zzkb zzkb, String str, Bundle bundle) {
        measurement = zzkb;
        eventName = str;
        errorParams = bundle;
    }

    @Override
    public final void run() {
        zzkb zzkb = measurement;
        String str = eventName;
        Bundle bundle = errorParams;
        // The timestamp is read when run() executes, not when the runnable was built; the origin
        // is always "auto".
        zzas zzas = zzkb.zza.zzr().zzV(str, "_err", bundle, "auto", zzkb.zza.zzax().currentTimeMillis(), false, false);
        // The same name given at construction is passed again when dispatching.
        zzkb.zza.zzz(zzas, str);
    }
}
