/*
 * Holds an event's name, origin and creation timestamp, plus a mutable active flag that always
 * starts false. The three-argument constructor delegates with triggerEnabled false and timeToLive
 * 0. Every field except active is final.
 */
package app.measurement.tasks;

public final class TimedEvent {
    public final long creationTimestamp;
    public boolean active;
    public final String name;
    public final String origin;
    public final boolean triggerEnabled;
    public final long timeToLive;

    public TimedEvent(String name, String origin, long creationTimestamp) {
        this(name, origin, creationTimestamp, false, 0);
    }

    public TimedEvent(String name, String origin, long creationTimestamp, boolean triggerEnabled, long timeToLive) {
        this.name = name;
        this.origin = origin;
        this.creationTimestamp = creationTimestamp;
        this.active = false;
        this.triggerEnabled = triggerEnabled;
        this.timeToLive = timeToLive;
    }
}
