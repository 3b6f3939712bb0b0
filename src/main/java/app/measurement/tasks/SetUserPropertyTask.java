/*
 * Runnable that hands a user property by name to zzgd.zzw(service).zzR().zzx().zzn, wrapping its
 * value, origin and timestamp in a TimedEvent.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzgd;

public final class SetUserPropertyTask implements Runnable {
  public final String value;
  public final String name;
  public final String origin;
  public final long timestamp;
  public final zzgd service;

  public SetUserPropertyTask(zzgd service, String origin, String name, String value, long timestamp) {
    this.service = service;
    this.origin = origin;
    this.name = name;
    this.value = value;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    // A null origin passes null instead of a TimedEvent, so the value and timestamp are dropped.
    if (this.origin == null) {
      zzgd.zzw(service).zzR().zzx().zzn(name, null);
      return;
    }
    TimedEvent event = new TimedEvent(value, origin, timestamp);
    zzgd.zzw(service).zzR().zzx().zzn(name, event);
  }
}
