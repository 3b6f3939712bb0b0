/*
 * Map key for an Api together with its options. A key built with options compares by value and
 * hashes the pair, so two keys with the same api and equal options are interchangeable. A key
 * built without options hashes by identity and matches only itself.
 */
package app.api.internal;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;

import app.cast.parcel2.ParcelUtils;

public final class ApiKey<O extends Api.ApiOptions> {
    public final Api<O> api;
    public final O options;
    public final int hash;
    public final boolean anonymous;

    public ApiKey(Api<O> api, O options) {
        this.anonymous = false;
        this.api = api;
        this.options = options;
        // The hash is computed once here, so api and options must keep a stable hashCode or
        // lookups will miss.
        this.hash = Arrays.hashCode(new Object[]{api, options});
    }

    // A key without options is only ever equal to itself.
    public ApiKey(Api<O> api) {
        this.anonymous = true;
        this.api = api;
        this.options = null;
        this.hash = System.identityHashCode(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApiKey)) {
            return false;
        }
        ApiKey other = (ApiKey) o;
        // If either side is anonymous this returns false, so an anonymous key can only match
        // through the identity check above.
        return !this.anonymous && !other.anonymous && ParcelUtils.objectsEqual(this.api, other.api) && ParcelUtils.objectsEqual(this.options, other.options);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
