/*
 * Creates one FlagManager in its static initializer and publishes it to instance under the class
 * lock.
 */
package app.flags;

public final class FlagManager {
  public final FlagRegistry registry = new FlagRegistry();
  public final FlagsBinder flagBinder = new FlagsBinder();

  public static FlagManager instance;

  static {
    FlagManager manager = new FlagManager();
    synchronized (FlagManager.class) {
      instance = manager;
    }
  }
}
