/*
 * Runnable that stores five values at construction and later calls host.zzB with the event name,
 * origin, value and timestamp, in that order.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzhn;

public final class DeferredEventTask implements Runnable {
  public final zzhn host;
  public final String eventName;
  public final String origin;
  public final Object value;
  public final long timestamp;

  @Override
  public final void run() {
    host.zzB(eventName, origin, value, timestamp);
  }

  public DeferredEventTask(zzhn host, String eventName, String origin, Object value, long timestamp) {
    this.host = host;
    this.eventName = eventName;
    this.origin = origin;
    this.value = value;
    this.timestamp = timestamp;
  }
}
