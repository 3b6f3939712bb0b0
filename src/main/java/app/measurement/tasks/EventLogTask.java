/*
 * Captures every argument of one event log call and replays it later, passing them to host.zzu in
 * the constructor's order when the task runs.
 */
package app.measurement.tasks;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzhn;

public final class EventLogTask implements Runnable {
  public final zzhn host;
  public final String origin;
  public final String name;
  public final String eventOrigin;
  public final long timestamp;
  public final Bundle params;
  public final boolean isAppForeground;
  public final boolean isAuthenticated;
  public final boolean isInternal;

  public EventLogTask(zzhn host, String origin, String name, long timestamp, Bundle bundle,
      boolean isAppForeground, boolean isAuthenticated, boolean isInternal, String eventOrigin) {
    this.host = host;
    this.origin = origin;
    this.name = name;
    this.timestamp = timestamp;
    // The Bundle is stored by reference, so changes the caller makes before run are seen by zzu.
    this.params = bundle;
    this.isAppForeground = isAppForeground;
    this.isAuthenticated = isAuthenticated;
    this.isInternal = isInternal;
    this.eventOrigin = eventOrigin;
  }

  @Override
  public final void run() {
    // The fields are declared in a different order, but the arguments go in constructor order with
    // eventOrigin last.
    host.zzu(origin, name, timestamp, params, isAppForeground, isAuthenticated, isInternal, eventOrigin);
  }
}
