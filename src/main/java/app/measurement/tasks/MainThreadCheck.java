/*
 * Returns true only when the current thread's Looper is the main Looper.
 */
package app.measurement.tasks;

import android.os.Looper;

public final class MainThreadCheck {
  public static final boolean isOnMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }
}
