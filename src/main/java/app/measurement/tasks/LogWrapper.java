/*
 * Binds a zzei logger to a fixed level and two flags. Each log overload forwards to zzm with the
 * same level and flags, the message and up to three arguments, filling the unused argument slots
 * with null. Callers can therefore pass only the arguments they have.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzei;

public final class LogWrapper {
  public final zzei logger;
  public final int level;
  public final boolean enabled;
  public final boolean verbose;

  public final void log(String message, Object argOne, Object argTwo) {
    logger.zzm(level, enabled, verbose, message, argOne, argTwo, null);
  }

  public final void log(String message, Object argOne, Object argTwo, Object argThree) {
    logger.zzm(level, enabled, verbose, message, argOne, argTwo, argThree);
  }

  public final void log(String message) {
    logger.zzm(level, enabled, verbose, message, null, null, null);
  }

  public final void log(String message, Object argOne) {
    logger.zzm(level, enabled, verbose, message, argOne, null, null);
  }

  public LogWrapper(zzei logger, int level, boolean enabled, boolean verbose) {
    this.logger = logger;
    this.level = level;
    this.enabled = enabled;
    this.verbose = verbose;
  }
}
