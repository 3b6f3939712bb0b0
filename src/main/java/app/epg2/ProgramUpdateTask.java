/*
 * Loads the wizard's playlist, updates it when it is flagged, posts it to the view model's
 * progress and reloads the URL hashes; onComplete does nothing.
 */
package app.epg2;

import app.db.DatabaseHolder;

import app.db.entity.Playlist;

import app.task.BackgroundTask;

import app.callback.ActionCallback;

public class ProgramUpdateTask implements BackgroundTask.Callback {
    public final ActionCallback callback;
    public final WizardViewModel viewModel;

    public ProgramUpdateTask(WizardViewModel viewModel, ActionCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void run() {
        Playlist playlist = DatabaseHolder.getInstance().getWizardDao().loadWizard(this.viewModel.wizardId);
        // The callback is called before update runs, so it fires only when an update is about to
        // take place.
        if (playlist.needUpdate) {
            this.callback.onAction();
            playlist.update();
            // reload the playlist after it was updated
            playlist = DatabaseHolder.getInstance().getWizardDao().loadWizard(this.viewModel.wizardId);
        }

        // Whichever copy is current gets posted: the reloaded one after an update, otherwise the
        // first one loaded.
        this.viewModel.getProgress().postValue(playlist);
        this.viewModel.loadUrlHashes();
    }
}
