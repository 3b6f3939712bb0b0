/*
 * Restarts the refresh schedule of an EpgSnapshotLoader. It cancels any unfinished earlier future,
 * then schedules refreshTask to run at once and again intervalMinutes after each run, so repeated
 * calls never stack schedules.
 */
package app.epg;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PeriodicRefresh implements Runnable {

    public final EpgSnapshotLoader refresher;

    public PeriodicRefresh(final EpgSnapshotLoader refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        ScheduledFuture future = this.refresher.refreshFuture;
        if ((future != null) &&
                !future.isDone()) {
            this.refresher.refreshFuture.cancel(true);
        }
        // intervalMinutes must be positive, because scheduleWithFixedDelay rejects a zero or
        // negative delay.
        this.refresher.refreshFuture = this.refresher.scheduler.scheduleWithFixedDelay(this.refresher.refreshTask, 0, this.refresher.intervalMinutes, TimeUnit.MINUTES);
    }
}
