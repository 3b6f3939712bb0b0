/*
 * Caches one boolean from the SharedPreferences that zzex.zzd returns: the value is read lazily on
 * first get, and each set writes through to storage.
 */
package app.measurement.tasks;

import android.content.SharedPreferences;

import app.cast.parcel2.Preconditions;

import com.google.android.gms.measurement.internal.zzex;

public final class BooleanPreference {

    public boolean value;
    public boolean loaded;
    public final String key;
    public final boolean defaultValue;
    public final zzex storage;

    public BooleanPreference(zzex storage, String key, boolean defaultValue) {
        this.storage = storage;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean getValue() {
        // Storage is read only on the first call, so changes written to the same key by other code
        // after that are not seen through this object.
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.storage.zzd().getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }

    public final void setValue(boolean value) {
        SharedPreferences.Editor editor = this.storage.zzd().edit();
        editor.putBoolean(this.key, value);
        // apply does not wait for the disk write, and loaded is left untouched, so a later first
        // getValue still reads from the preferences.
        editor.apply();
        this.value = value;
    }
}
