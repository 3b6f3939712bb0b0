/*
 * Task that fills a ParentControlSettings instance from stored preferences and, when asked,
 * rebuilds its name sets through reload.
 */
package app.parentcontrol;

import app.task.SingleRunTask;

import app.util3.AndroidUtils;

public class LoadSettingsCallback implements SingleRunTask.Callback {

    public final ParentControlSettings settings;
    public final boolean shouldReload;

    public LoadSettingsCallback(ParentControlSettings settings, boolean shouldReload) {
        this.settings = settings;
        this.shouldReload = shouldReload;
    }

    @Override
    public void run() {
        settings.enabled = AndroidUtils.getBooleanPreference("parentcontrol_enable", false);
        settings.pin = AndroidUtils.getSettingString("parentcontrol_pass", "");
        settings.showChannels = AndroidUtils.getBooleanPreference("parentcontrol_showchannels", false);
        // Every load starts locked, so the PIN is needed again whenever the settings are
        // recreated.
        settings.locked = true;

        if (shouldReload) {
            settings.reload();
        }
    }

}
