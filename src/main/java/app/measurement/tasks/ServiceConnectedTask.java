/*
 * Runnable that records a service connection.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzja;

public final class ServiceConnectedTask implements Runnable {
  public final zzja service;
  public final RemoteMeasurementService connection;

  @Override
  public final void run() {
    // Holding the zzja lock keeps the zzd call, the zzh check and the zzE handoff together as one
    // step for other code that locks on the same object. zzE gets the connection and the log line
    // is written only when service.zza.zzh() returns false.
    synchronized (service) {
      zzja.zzd(service, false);
      if (!service.zza.zzh()) {
        service.zza.zzx.zzat().zzk().log("Connected to service");
        service.zza.zzE(connection);
      }
    }
  }

  public ServiceConnectedTask(zzja service, RemoteMeasurementService connection) {
    this.service = service;
    this.connection = connection;
  }
}
