/*
 * Runnable holding a params Bundle, an event, the previous event and a timestamp. When run, it
 * passes them with the service to the static zzib.zzu in the order the constructor takes them.
 */
package app.measurement.tasks;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzib;

public final class EventDispatchTask2 implements Runnable {

  public final long timestamp;
  public final zzib service;
  public final TimedEvent event;
  public final Bundle params;
  public final TimedEvent previousEvent;

  public EventDispatchTask2(zzib service, Bundle params, TimedEvent event, TimedEvent previousEvent, long timestamp) {
    this.service = service;
    this.params = params;
    this.event = event;
    this.previousEvent = previousEvent;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    zzib.zzu(service, params, event, previousEvent, timestamp);
  }
}
