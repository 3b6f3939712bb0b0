/*
 * Rebuilds the owner's snapshot in the background from the channels stored for owner.updateTime,
 * publishes it, and restarts the owner's refresh schedule.
 */
package app.epg;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import app.db.DatabaseHolder;

import app.db.dao.CatchupDao;

public class EpgRefreshTask implements Runnable {
    public final EpgCacheManager owner;

    public EpgRefreshTask(EpgCacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // В фоновом режиме перезаписываем снимок БД на актуальную версию
        CatchupDao catchupDao = DatabaseHolder.getInstance().getCatchupDao();
        // Seeded with owner.lastTime.
        EpgMatcher snapshot = new EpgMatcher(owner.lastTime);
        "~~SNAPSHOT".toUpperCase();
        BaseApplication.getTimestamp().longValue();
        snapshot.updateChannels(DatabaseHolder.getInstance().getPlaylistChannelDao().getChannelsByPlaylist(owner.updateTime));
        owner.snapshot = snapshot;

        // Cancelled first, otherwise two periodic schedules would run on the owner's scheduler.
        if ((owner.refreshFuture != null) && !owner.refreshFuture.isDone()) {
            owner.refreshFuture.cancel(true);
        }
        owner.schedulePeriodicRefresh();
    }
}
