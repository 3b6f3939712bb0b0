package app.db.dao;

import app.db.entity.SettingRecord;

/**
 * Reads and writes SettingRecord values keyed by a String id.
 */
public abstract class ChannelDao2 {

    public abstract SettingRecord getChannel(String id);

    public abstract void saveChannel(SettingRecord ch);
}
