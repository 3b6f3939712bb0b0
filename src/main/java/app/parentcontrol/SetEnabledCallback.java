/*
 * Background task that persists the enabled flag. In onComplete it mirrors the flag into the
 * shared settings, relocks and queues drawer and dashboard refreshes.
 */
package app.parentcontrol;

import app.task.BackgroundTask;

import app.db.scheduler.AppEvent;
import app.db.scheduler.RefreshManager;

import app.util3.AndroidUtils;

public final class SetEnabledCallback implements BackgroundTask.Callback {

    public final boolean enabled;

    public SetEnabledCallback(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void run() {
        AndroidUtils.saveBooleanSetting("parentcontrol_enable", enabled);
    }

    @Override
    public void onComplete() {
        ParentControlSettings settings = ParentControl.getInstance().getValue();
        if (settings != null) {
            settings.enabled = enabled;
            // Every toggle relocks, so the PIN is needed again after the flag changes.
            settings.locked = true;
            ParentControl.save(settings);
        }
        // The refreshes are queued even when no settings value exists yet.
        RefreshManager.add(AppEvent.refreshDrawerParentControl);
        RefreshManager.add(AppEvent.refreshDashboardParentControl);
        RefreshManager.add(AppEvent.refreshDashboard);
    }

}
