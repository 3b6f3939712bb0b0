/*
 * A long stored under a fixed, non-empty key in the SharedPreferences returned by zzex.zzd, read
 * lazily and then cached.
 */
package app.measurement.tasks;

import android.content.SharedPreferences;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.measurement.internal.zzex;

public final class LongPreference {
    public final String key;
    public final zzex preferences;
    public long cachedValue;
    public boolean loaded;
    public final long defaultValue;

    public LongPreference(zzex zzexVar, String str, long j) {
        this.preferences = zzexVar;
        ParcelUtils.checkNotEmpty(str);
        this.key = str;
        this.defaultValue = j;
    }

    public final long getValue() {
        // The first call reads from the preferences and falls back to defaultValue when the key is
        // absent; later calls return the cached value without reading again.
        if (!this.loaded) {
            this.loaded = true;
            this.cachedValue = this.preferences.zzd().getLong(this.key, this.defaultValue);
        }
        return this.cachedValue;
    }

    /**
     * Writes through with apply and updates the cache, but does not set loaded, so a later
     * getValue still reads the preferences once.
     */
    public final void setValue(long j) {
        SharedPreferences.Editor edit = this.preferences.zzd().edit();
        edit.putLong(this.key, j);
        edit.apply();
        this.cachedValue = j;
    }
}
