/*
 * Callback taking an event's origin, name, parameter Bundle and timestamp.
 */
package app.measurement.tasks;

import android.os.Bundle;

public interface EventListener {
  void onEvent(String origin, String name, Bundle params, long timestamp);
}
