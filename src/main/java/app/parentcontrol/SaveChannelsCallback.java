/*
 * Task that replaces the stored comma-separated channel list, rebuilds both sets from it and
 * republishes the settings.
 */
package app.parentcontrol;

import app.task.SingleRunTask;

import app.util3.AndroidUtils;

public final class SaveChannelsCallback implements SingleRunTask.Callback {

    public final String value;

    public SaveChannelsCallback(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        ParentControlSettings settings = ParentControl.getInstance().getValue();
        if (settings != null) {
            // The list is persisted first because reload reads it back from this setting.
            AndroidUtils.saveParentControlChannel(value);
            settings.reload();
            ParentControl.save(settings);
        }
    }

}
