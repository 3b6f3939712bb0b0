package app.measurement.tasks;

import app.util2.Clock;

/**
 * Explanation: Holds a {@link Clock} delegate together with a timestamp value.
 */
public final class ReferenceHolder {
    public final Clock delegate;
    public long lastTimestamp;

    /**
     * Explanation: Primary constructor.
     */
    public ReferenceHolder(Clock clock) {
        // A null clock fails at construction, so delegate is never null afterwards.
        if (clock == null) {
            throw new NullPointerException("null reference");
        }
        delegate = clock;
    }
}
