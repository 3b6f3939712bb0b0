/*
 * Builds a ComponentName for com.google.android.gms.measurement.AppMeasurementService in the
 * host's context and passes it, together with the connection's zza, to zzjb.zzJ.
 */
package app.measurement.tasks;

import android.content.ComponentName;
import android.content.Context;

import com.google.android.gms.measurement.internal.zzja;
import com.google.android.gms.measurement.internal.zzjb;

public final class ServiceStarter2 implements Runnable {

    public final zzja connection;

    public ServiceStarter2(zzja connection) {
        this.connection = connection;
    }

    public final void run() {
        zzjb service = connection.zza;
        Context context = service.zzx.zzaw();
        connection.zza.zzx.zzas();
        zzjb.zzJ(service, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
