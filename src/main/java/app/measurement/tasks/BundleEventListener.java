/*
 * Callback that receives a named event together with its Bundle arguments.
 */
package app.measurement.tasks;

import android.os.Bundle;

public interface BundleEventListener {
  void onEvent(String name, Bundle arguments);
}
