/*
 * Caches one string preference, stored under key in service.zzd()'s SharedPreferences, reading it
 * lazily and writing through on set.
 */
package app.measurement.tasks;

import android.content.SharedPreferences;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.measurement.internal.zzex;

public final class PrefStringValue {
    public final zzex service;
    public final String key;
    public boolean loaded;
    public String value;

    public PrefStringValue(zzex service, String name) {
        this.service = service;
        ParcelUtils.checkNotEmpty(name);
        this.key = name;
    }

    public final String getValue() {
        // Only the first call reads; an absent key caches null, and later calls return the cache
        // without reading again.
        if (!loaded) {
            loaded = true;
            value = service.zzd().getString(key, null);
        }
        return value;
    }

    public final void setValue(String value) {
        SharedPreferences.Editor edit = service.zzd().edit();
        edit.putString(key, value);
        edit.apply();
        this.value = value;
    }
}
