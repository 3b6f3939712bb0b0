package app.util2;

/**
 * Groups three time bases, so code can depend on one replaceable time source.
 */
public interface Clock {

    /**
     * Returns system time in nanoseconds.
     */
    long nanoTime();

    /**
     * Returns system time in milliseconds.
     */
    long currentTimeMillis();

    /**
     * Returns system time, elapsed since boot in milliseconds.
     */
    long elapsedRealtime();
}
