/*
 * Defers a call that passes the stored component name to zzjb.zzJ, together with the connection's
 * zza, until this Runnable is executed.
 */
package app.measurement.tasks;

import android.content.ComponentName;

import com.google.android.gms.measurement.internal.zzja;
import com.google.android.gms.measurement.internal.zzjb;

public final class ServiceConnectTask implements Runnable {

    public final ComponentName componentName;
    public final zzja connection;

    public ServiceConnectTask(zzja connection, ComponentName componentName) {
        this.connection = connection;
        this.componentName = componentName;
    }

    public final void run() {
        zzjb.zzJ(connection.zza, componentName);
    }
}
