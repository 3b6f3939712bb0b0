/*
 * Immutable record of an app id, an origin, five long timing values, three optional Long values
 * and an optional flag. The with... methods copy every field into a new record and replace only
 * the chosen ones, so the constructor's checks run again on each copy.
 */
package app.measurement.tasks;

import app.cast.parcel2.ParcelUtils;

public final class SessionRecord {
    public final String appId;
    public final String origin;
    public final long createdTime;
    public final long lastUpdateTime;
    public final long triggerTime;
    public final long timeToLive;
    public final long expiryTime;
    public final Long startValue;
    public final Long endValue;
    public final Long sequence;
    public final Boolean consentFlag;

    /**
     * The app id and origin must be non-empty, and only the first, second, third and seventh long
     * arguments are checked to be non-negative; the Long and Boolean arguments may be null.
     */
    public SessionRecord(String str, String origin, long j5, long j6, long j7, long j8, long expiryTime, Long startValue, Long endValue, Long sequence, Boolean bool) {
        ParcelUtils.checkNotEmpty(str);
        ParcelUtils.checkNotEmpty(origin);
        ParcelUtils.checkArgument(j5 >= 0);
        ParcelUtils.checkArgument(j6 >= 0);
        ParcelUtils.checkArgument(j7 >= 0);
        ParcelUtils.checkArgument(expiryTime >= 0);
        this.appId = str;
        this.origin = origin;
        this.createdTime = j5;
        this.lastUpdateTime = j6;
        this.triggerTime = j7;
        this.timeToLive = j8;
        this.expiryTime = expiryTime;
        this.startValue = startValue;
        this.endValue = endValue;
        this.sequence = sequence;
        this.consentFlag = bool;
    }

    /**
     * Example: withConsent(5L, 2L, Boolean.FALSE) stores endValue 5 and sequence 2 with an unset
     * flag; every other field is copied over.
     */
    public final SessionRecord withConsent(Long endValue, Long sequence, Boolean bool) {
        // A false flag is stored as unset.
        Boolean flag = bool != null && !bool.booleanValue() ? null : bool;
        return new SessionRecord(this.appId, this.origin, this.createdTime, this.lastUpdateTime, this.triggerTime, this.timeToLive, this.expiryTime, this.startValue, endValue, sequence, flag);
    }

    /**
     * The argument goes into the sixth constructor slot, timeToLive, and createdTime is copied
     * unchanged.
     */
    public final SessionRecord withCreatedTime(long j5) {
        return new SessionRecord(this.appId, this.origin, this.createdTime, this.lastUpdateTime, this.triggerTime, j5, this.expiryTime, this.startValue, this.endValue, this.sequence, this.consentFlag);
    }

    /**
     * The first argument replaces expiryTime, so it must be non-negative; the second becomes
     * startValue, boxed. The end value, sequence and flag carry over.
     */
    public final SessionRecord withRange(long j5, long j6) {
        return new SessionRecord(this.appId, this.origin, this.createdTime, this.lastUpdateTime, this.triggerTime, this.timeToLive, j5, Long.valueOf(j6), this.endValue, this.sequence, this.consentFlag);
    }
}
