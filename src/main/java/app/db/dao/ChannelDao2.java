/*
 * Provides data access for SettingRecord objects: findSetting forwards to getSetting, and save and
 * insert both forward to saveChannel, so the two writes behave identically.
 */
package app.db.dao;

import app.db.entity.SettingRecord;

public abstract class ChannelDao2 {

    public abstract SettingRecord getSetting(String id);

    public abstract void saveChannel(SettingRecord ch);

    public SettingRecord findSetting(String key) {
        return getSetting(key);
    }

    public void save(SettingRecord record) {
        saveChannel(record);
    }

    public void insert(SettingRecord record) {
        saveChannel(record);
    }
}
