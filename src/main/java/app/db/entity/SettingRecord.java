/*
 * Key-value setting stored as a Record, with a string slot and a long slot for the value.
 */
package app.db.entity;

import com.google.gson.annotations.SerializedName;

import app.db.base.SyncEntity;

public class SettingRecord extends Record {

    @SerializedName("key_setting")
    public String key;

    @SerializedName("value_string")
    public String valueString;

    @SerializedName("value_long")
    public long valueLong;

    @Override
    public Object[] getHashFields() {
        return new Object[] {
                valueString,
                valueLong
        };
    }

    @Override
    public long getId() {
        // Deriving the id from key alone gives one id per key, and the key is not among the hash
        // fields.
        return SyncEntity.hashToLong(key);
    }

}
