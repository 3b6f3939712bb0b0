package app.common;

import app.control.ParentControlMode;

/**
 * Final and created once at class initialization; use INSTANCE rather than new.
 */
public final class SharedInstance implements ParentControlMode {
  /** The shared instance of the class. */
  public static final SharedInstance INSTANCE = new SharedInstance();
}
