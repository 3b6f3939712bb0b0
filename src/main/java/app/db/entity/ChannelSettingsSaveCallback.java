/*
 * SingleRunTask callback that updates the stored ChannelSettings row with the settings object held
 * in its field.
 */
package app.db.entity;

import app.db.DatabaseHolder;
import app.task.SingleRunTask;

public class ChannelSettingsSaveCallback implements SingleRunTask.Callback {

    public final ChannelSettings settings;

    public ChannelSettingsSaveCallback(ChannelSettings settings, ChannelSettings newSettings) {
        this.settings = newSettings;
    }

    @Override
    public void run() {
        DatabaseHolder.getDatabase().getChannelSettingsDao().update(settings);
    }

}
