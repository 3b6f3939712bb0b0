/*
 * Runnable that passes the enabled flag captured at construction to owner.delegate.zzZ, reading
 * the delegate only when run executes.
 */
package app.measurement.tasks;

public final class ToggleTask implements Runnable {
  public final MeasurementService owner;
  public final boolean enabled;

  @Override
  public final void run() {
    owner.delegate.zzZ(enabled);
  }

  public ToggleTask(MeasurementService owner, boolean enabled) {
    this.owner = owner;
    this.enabled = enabled;
  }
}
