/*
 * Runs as a background task that loads a wizard from a URL or path through WizardParser. If the
 * parsed result is valid, it stores the result and its child lists in the database inside one
 * transaction. A null or invalid result only shows an error toast. onComplete calls the callback
 * in both cases, so the caller must inspect result itself.
 */
package app.epg2;

import android.content.Context;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import app.db.model.StreamSource;

import app.db.DatabaseHolder;

import app.db.entity.Playlist;

import app.db.dao.WizardDao_Impl;

import app.task.BackgroundTask;

import app.callback.ActionCallback;

import app.wizard.parser.WizardParser;

public class WizardLoader implements BackgroundTask.Callback {

    /**
     * Set by run; null or invalid when loading failed.
     */
    public Playlist result;
    public final String url;
    public final Context context;
    public final ActionCallback callback;

    public WizardLoader(EpgItemsViewModel model, String url, Context context, ActionCallback callback) {
        this.url = url;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The parser returns null when the source could not be fetched or parsed.
        result = new WizardParser().load(new StreamSource(url));
        if (result == null || !result.isValid())
            ToastExtended.showErrorUI(context, R.string.toast_wizard_error);
        else {
            result.updateContentParams();
            result.needUpdate = false;
            WizardDao_Impl dao = (WizardDao_Impl) DatabaseHolder.getDatabase().getWizardDao();
            // Save the wizard and its items in one transaction
            dao.db.beginTransaction();
            try {
                // The generated id is written back onto result before any child list is inserted.
                result.setId(dao.insertWizard(result));
                if (result.getPlaylists() != null) {
                    dao.insertPlaylists(result.getPlaylists());
                }
                if (result.getEpgs() != null) {
                    dao.insertEpgs(result.getEpgs());
                }
                if (result.getChannels() != null) {
                    dao.insertLinks(result.getChannels());
                }
                // Without this call, endTransaction rolls back, so an exception from any insert
                // discards the wizard row and every list inserted before it.
                dao.db.setTransactionSuccessful();
            } finally {
                dao.db.endTransaction();
            }
        }
    }

    @Override
    public void onComplete() {
        // Called whether or not run stored anything.
        callback.onAction();
    }
}
