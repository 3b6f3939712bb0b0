/*
 * Deletes the links, playlists, EPGs and wizard record tied to a playlist entity's id through the
 * wizard DAO. The deletes run inside one database transaction, and the ActionCallback fires in
 * onComplete.
 */
package app.epg2;

import app.callback.ActionCallback;
import app.db.DatabaseHolder;
import app.db.dao.WizardDao_Impl;
import app.db.entity.Playlist;
import app.db.base.SyncEntity;
import app.task.BackgroundTask;

public class RecordUpdateTask implements BackgroundTask.Callback {
    public final Playlist playlist;
    public final ActionCallback action;

    public RecordUpdateTask(EpgItemsViewModel epgItemsViewModel, Playlist playlist, ActionCallback action) {
        this.playlist = playlist;
        this.action = action;
    }

    @Override
    public void run() {
        // run all four updates for the entity in one transaction
        SyncEntity entity = playlist;
        WizardDao_Impl dao = (WizardDao_Impl) DatabaseHolder.getInstance().getWizardDao();
        dao.database.beginTransaction();
        try {
            dao.deleteLinks(entity.getId());
            dao.deletePlaylists(entity.getId());
            dao.deleteEpgs(entity.getId());
            dao.deleteWizard(entity.getId());
            // Reached only if all four deletes return. If any delete throws, endTransaction ends
            // the transaction without marking it successful, so every delete is rolled back.
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    @Override
    public void onComplete() {
        action.onAction();
    }
}
