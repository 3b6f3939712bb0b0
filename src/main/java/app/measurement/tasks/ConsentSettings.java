/*
 * Holds two three-state consent flags, ad storage and analytics storage, where null means unset,
 * true granted and false denied. Settings are built from a Bundle of "granted"/"denied" strings or
 * from a short policy string, and toPolicyString writes the same layout that fromPolicyString
 * reads. merge combines two settings flag by flag so that a denial on either side wins, and
 * isStricterThan compares denials. equals and hashCode go through statusCode, so comparisons
 * depend only on the three states.
 */
package app.measurement.tasks;

import android.os.Bundle;

public final class ConsentSettings {
    /**
     * Both flags are unset, so both allowed checks report true for it; fromBundle returns it for a
     * null bundle.
     */
    public static final ConsentSettings EMPTY = new ConsentSettings(null, null);
    public final Boolean adStorage;
    public final Boolean analyticsStorage;

    public ConsentSettings(Boolean bool, Boolean bool2) {
        this.adStorage = bool;
        this.analyticsStorage = bool2;
    }

    /**
     * A null on one side yields the other side unchanged; otherwise both must be true. Example:
     * combine(TRUE, FALSE) is FALSE, combine(null, FALSE) is FALSE and combine(null, null) is
     * null.
     */
    public static Boolean combine(Boolean bool, Boolean bool2) {
        return bool == null ? bool2 : bool2 == null ? bool : Boolean.valueOf(bool.booleanValue() && bool2.booleanValue());
    }

    public static boolean isAtMost(int value, int limit) {
        return value <= limit;
    }

    /**
     * Only the exact lowercase strings match; any other value, such as "GRANTED", reads as unset,
     * the same as null does.
     */
    public static Boolean parseStatus(String str) {
        if (str == null) {
            return null;
        }
        return str.equals("granted") ? Boolean.TRUE : str.equals("denied") ? Boolean.FALSE : null;
    }

    // 0 = unset, 1 = granted, 2 = denied
    public static final int statusCode(Boolean bool) {
        return bool == null ? 0 : bool.booleanValue() ? 1 : 2;
    }

    public static ConsentSettings fromBundle(Bundle bundle) {
        if (bundle == null) {
            return EMPTY;
        }
        return new ConsentSettings(parseStatus(bundle.getString("ad_storage")), parseStatus(bundle.getString("analytics_storage")));
    }

    // Characters 2 and 3 hold the ad and analytics storage flags ('0' denied, '1' granted).
    public static ConsentSettings fromPolicyString(String str) {
        Boolean bool;
        Boolean bool2;
        Boolean bool3 = null;
        if (str != null) {
            // A string too short for a position, or a character there other than '0' or '1' (such
            // as the '-' that toPolicyString writes), leaves that flag unset. Example: "G110"
            // gives ad storage granted and analytics denied.
            if (str.length() >= 3) {
                char charAt = str.charAt(2);
                bool = charAt == '0' ? Boolean.FALSE : charAt == '1' ? Boolean.TRUE : null;
            } else {
                bool = null;
            }
            if (str.length() >= 4) {
                char charAt2 = str.charAt(3);
                if (charAt2 == '0') {
                    bool3 = Boolean.FALSE;
                } else if (charAt2 == '1') {
                    bool3 = Boolean.TRUE;
                }
            }
            // bool3 has held the analytics value until now; this swap leaves the ad value in bool3
            // so the constructor gets ad first and analytics second.
            bool2 = bool3;
            bool3 = bool;
        } else {
            bool2 = null;
        }
        return new ConsentSettings(bool3, bool2);
    }

    public final String toPolicyString() {
        // The fixed "G1" prefix puts the ad flag at index 2 and analytics at index 3, which is
        // where fromPolicyString reads them; an unset flag is written as '-'.
        StringBuilder append = new StringBuilder("G1").append(this.adStorage == null ? '-' : this.adStorage.booleanValue() ? '1' : '0');
        Boolean bool = this.analyticsStorage;
        return append.append(bool == null ? '-' : bool.booleanValue() ? '1' : '0').toString();
    }

    public final boolean isAdStorageAllowed() {
        Boolean bool = this.adStorage;
        // An unset flag counts as allowed; only an explicit denial returns false.
        return bool == null || bool.booleanValue();
    }

    public final boolean isAnalyticsAllowed() {
        Boolean bool = this.analyticsStorage;
        return bool == null || bool.booleanValue();
    }

    public final boolean isStricterThan(ConsentSettings consentSettings) {
        // True when this object denies a flag that the other object grants or leaves unset; the
        // flags are compared by reference with Boolean.FALSE.
        return (this.adStorage == Boolean.FALSE && consentSettings.adStorage != Boolean.FALSE) || (this.analyticsStorage == Boolean.FALSE && consentSettings.analyticsStorage != Boolean.FALSE);
    }

    public final ConsentSettings merge(ConsentSettings consentSettings) {
        return new ConsentSettings(combine(this.adStorage, consentSettings.adStorage), combine(this.analyticsStorage, consentSettings.analyticsStorage));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ConsentSettings)) {
            return false;
        }
        ConsentSettings consentSettings = (ConsentSettings) obj;
        return statusCode(this.adStorage) == statusCode(consentSettings.adStorage) && statusCode(this.analyticsStorage) == statusCode(consentSettings.analyticsStorage);
    }

    @Override
    public final int hashCode() {
        // Works out to (17 * 31 + ad code) * 31 + analytics code, so objects that are equal have
        // the same hash. Example: granted ad and denied analytics give (1 + 527) * 31 + 2 = 16370.
        return ((statusCode(this.adStorage) + 527) * 31) + statusCode(this.analyticsStorage);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConsentSettings: ");
        sb.append("adStorage=");
        if (this.adStorage == null) {
            sb.append("uninitialized");
        } else {
            sb.append(true != this.adStorage.booleanValue() ? "denied" : "granted");
        }
        sb.append(", analyticsStorage=");
        if (this.analyticsStorage == null) {
            sb.append("uninitialized");
        } else {
            sb.append(true == this.analyticsStorage.booleanValue() ? "granted" : "denied");
        }
        return sb.toString();
    }
}
