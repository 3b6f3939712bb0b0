/*
 * Passes host, the boxed enabled value and a constant true to zzhn.zzV; enabled is not checked, so
 * a null passes through.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzhn;

public final class SetMeasurementEnabledTask implements Runnable {
  public final zzhn host;
  public final Boolean enabled;

  public SetMeasurementEnabledTask(zzhn host, Boolean enabled) {
    this.host = host;
    this.enabled = enabled;
  }

  @Override
  public final void run() {
    zzhn.zzV(host, enabled, true);
  }
}
