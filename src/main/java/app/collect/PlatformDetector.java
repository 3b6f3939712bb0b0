package app.collect;

/** Detects the platform used by the current VM. */
public final class PlatformDetector {
    /** True if Robolectric is on the class path. */
    public static final boolean robolectricPresent;

    static {
        Class<?> memory = null;
        try {
            // Throwable is caught so that any load failure, not just ClassNotFoundException, means
            // absent.
            memory = Class.forName("libcore.io.Memory");
        } catch (Throwable t) {
            // Ignore.
        }
        // A static initializer may assign a blank final that is declared further down; it is set
        // exactly once.
        memoryClass = memory;

        Class<?> robolectricRobolectric = null;
        try {
            robolectricRobolectric = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable t) {
            // Ignore.
        }
        robolectricPresent = (robolectricRobolectric != null);
    }

    public static final Class<?> memoryClass;
    
    /**
     * True only when libcore.io.Memory loaded and Robolectric did not.
     */
    public static boolean isAndroid() {
        // A VM running Robolectric is not treated as Android.
        return memoryClass != null && !robolectricPresent;
    }
}
