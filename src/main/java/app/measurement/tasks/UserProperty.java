/*
 * A record of a property's name, origin, app id, timestamp and value, all held in final fields.
 * The constructor checks its arguments before assigning anything: ParcelUtils.checkNotEmpty
 * rejects an empty name or app id, and a null value throws a NullPointerException.
 */
package app.measurement.tasks;

import app.cast.parcel2.ParcelUtils;

public final class UserProperty {
    public final String appId;
    public final String name;
    public final String origin;
    public final long timestamp;
    public final Object value;

    /**
     * The parameter order is name, origin, appId, which differs from the field order; origin is
     * not checked, so it may be null.
     */
    public UserProperty(String name, String origin, String appId, long timestamp, Object value) {
        ParcelUtils.checkNotEmpty(name);
        ParcelUtils.checkNotEmpty(appId);
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        this.name = name;
        this.origin = origin;
        this.appId = appId;
        this.timestamp = timestamp;
        this.value = value;
    }
}
