/*
 * Hook given an event's name, origin, arguments and timestamp.
 */
package app.measurement.tasks;

import android.os.Bundle;

public interface EventInterceptor {
  void interceptEvent(String name, String origin, Bundle arguments, long timestamp);
}
