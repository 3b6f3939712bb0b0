/*
 * Loads the notification sids from the database into the manager's allowedIds, replacing the whole
 * set in one assignment.
 */
package app.epg;

import app.db.DatabaseHolder;

public class IdsLoadTask implements Runnable {
    public final EpgCacheManager manager;

    public IdsLoadTask(EpgCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.allowedIds = DatabaseHolder.getInstance().getNotificationDao().getNotificationSids();
    }
}
