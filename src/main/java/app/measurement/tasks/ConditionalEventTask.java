/*
 * Calls zzK on the zzgd service's zzw object, then sends the zzaa event and its zzp info to zzW or
 * zzU, depending on event.zzc.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzp;

public final class ConditionalEventTask implements Runnable {
  public final zzgd service;
  public final zzaa event;
  public final zzp appInfo;

  @Override
  public final void run() {
    zzgd.zzw(service).zzK();
    // A null zza() routes to zzW, and any non-null value routes to zzU.
    if (event.zzc.zza() == null) {
      zzgd.zzw(service).zzW(event, appInfo);
    } else {
      zzgd.zzw(service).zzU(event, appInfo);
    }
  }

  public ConditionalEventTask(zzgd service, zzaa event, zzp appInfo) {
    this.service = service;
    this.event = event;
    this.appInfo = appInfo;
  }
}
