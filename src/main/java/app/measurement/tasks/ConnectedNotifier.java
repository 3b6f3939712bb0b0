/*
 * When run, it locks the connection, calls zzja.zzd with false, and, unless zza.zzh() reports
 * true, logs the connection and passes the service to zza.zzE.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzja;

public final class ConnectedNotifier implements Runnable {

    public final zzja connection;
    public final IMeasurementService service;

    public ConnectedNotifier(zzja connection, IMeasurementService service) {
        this.connection = connection;
        this.service = service;
    }

    public final void run() {
        // Holding the connection's monitor keeps the reset and the handoff together for any other
        // code that synchronizes on the same object.
        synchronized (connection) {
            zzja.zzd(connection, false);
            if (!connection.zza.zzh()) {
                connection.zza.zzx.zzat().zzj().super__4("Connected to remote service");
                connection.zza.zzE(service);
            }
        }
    }
}
