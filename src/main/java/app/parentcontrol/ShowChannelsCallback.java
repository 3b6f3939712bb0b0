/*
 * Background task that persists the show-channels preference, then mirrors it into the shared
 * settings and queues a dashboard refresh.
 */
package app.parentcontrol;

import app.task.BackgroundTask;

import app.db.scheduler.AppEvent;
import app.db.scheduler.RefreshManager;

import app.util3.AndroidUtils;

public final class ShowChannelsCallback implements BackgroundTask.Callback {

    public final boolean showChannels;

    public ShowChannelsCallback(boolean showChannels) {
        this.showChannels = showChannels;
    }

    @Override
    public void run() {
        AndroidUtils.saveBooleanSetting("parentcontrol_showchannels", showChannels);
    }

    @Override
    public void onComplete() {
        ParentControlSettings settings = ParentControl.getInstance().getValue();
        if (settings != null) {
            // Unlike SetEnabledCallback, the lock state is left alone, and the refresh is queued
            // only when settings exist.
            settings.showChannels = showChannels;
            ParentControl.save(settings);
            RefreshManager.add(AppEvent.refreshDashboard);
        }
    }

}
