/*
 * Static counter, flag and lock object, one copy per loaded class.
 */
package signin.internal;

public final class SharedState {
    public static int initCount;
    public static boolean initialized;
    public static Object lock = new Object();
}
