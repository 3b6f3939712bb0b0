/*
 * Background callback that calls update on the given Playlist in run and fires the supplied
 * ActionCallback in onComplete. The view-model argument is not stored.
 */
package app.epg2;

import app.callback.ActionCallback;
import app.db.entity.Playlist;
import app.task.BackgroundTask;

public class CompletionTask implements BackgroundTask.Callback {
    public final Playlist playlist;
    public final ActionCallback action;

    public CompletionTask(EpgItemsViewModel viewModel, Playlist playlist, ActionCallback action) {
        this.playlist = playlist;
        this.action = action;
    }

    @Override
    public void run() {
        playlist.update();
    }

    @Override
    public void onComplete() {
        action.onAction();
    }
}
