/*
 * Mutable holder of five long values with no behavior; every field starts at zero.
 */
package app.measurement.tasks;

public final class UsageCounters {
    public long lastValue;
    public long startTime;
    public long totalBytes;
    public long count;
    public long endTime;
}
