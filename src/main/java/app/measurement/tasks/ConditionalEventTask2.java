/*
 * Runnable holding an event, the event before it, a timestamp and a sendToAll flag. When run, it
 * passes them with the service and a trailing null to the static zzib.zzv.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzib;

public final class ConditionalEventTask2 implements Runnable {
  public final long timestamp;
  public final zzib service;
  public final boolean sendToAll;
  public final TimedEvent event;
  public final TimedEvent previousEvent;

  public ConditionalEventTask2(zzib service, TimedEvent event, TimedEvent previousEvent, long timestamp, boolean sendToAll) {
    this.service = service;
    this.event = event;
    this.previousEvent = previousEvent;
    this.timestamp = timestamp;
    this.sendToAll = sendToAll;
  }

  @Override
  public final void run() {
    zzib.zzv(service, event, previousEvent, timestamp, sendToAll, null);
  }
}
