package entities;

import app.db.DatabaseHolder;
import app.db.entity.EpgSource;
import app.task.SingleRunTask;

/**
 * Writes the EPG source row back in the background (the dashboard clears its tile flag this way).
 */
public class EpgSourceUpdateTask implements SingleRunTask.Callback {
    public final EpgSource epgSource;

    /**
     * The owner argument is not kept.
     */
    public EpgSourceUpdateTask(EpgSource owner, EpgSource epgSource) {
        this.epgSource = epgSource;
    }

    @Override
    public void run() {
        DatabaseHolder.getDatabase().getEpgDao().update(epgSource);
    }
}
