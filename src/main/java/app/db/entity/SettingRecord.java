package app.db.entity;

import app.annotation.ColumnName;

import app.db.base.SyncEntity;

public class SettingRecord extends Record {

    @ColumnName("key_setting")
    public String key;

    @ColumnName("value_string")
    public String valueString;

    @ColumnName("value_long")
    public long valueLong;

    @Override
    public Object[] getHashFields() {
        return new Object[] {
                valueString,
                valueLong
        };
    }

    /**
     * The id comes from the key alone, giving one record per key; the key itself is not hashed,
     * only the values.
     */
    @Override
    public long getId() {
        return SyncEntity.hashToLong(key);
    }

}
