/*
 * Handles the update and delete entries of a wizard playlist's popup menu. Each shows the owner's
 * refreshing indicator and queues a task built from the owner's view model and the playlist. The
 * task's callback hides the indicator and reloads the channels. Update queues CompletionTask at
 * once, while delete asks for confirmation and queues RecordUpdateTask only when confirmed.
 */
package app.epg.ui;

import androidx.appcompat.widget.PopupMenu;

import android.content.Context;
import android.view.MenuItem;

import com.seltelor.lazyiptvdeluxe.R;

import app.db.entity.Playlist;

import app.task.BackgroundTask;

import app.callback.ActionCallback;

import app.core3.ExitCallback;

import app.epg2.CompletionTask;
import app.epg2.RecordUpdateTask;

import app.util3.AndroidUtils;

public class WizardMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final Context context;
    public final Playlist item;
    public final TouchWizardFragment owner;

    public WizardMenuListener(TouchWizardFragment owner, Context context, Playlist item) {
        this.owner = owner;
        this.context = context;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.update:
                // The indicator is turned on before queuing and turned off only in the callback,
                // so it stays visible until the task reports back.
                owner.startRefreshing();
                BackgroundTask.execute(new CompletionTask(owner.viewModel, item, new ActionCallback() {
                    @Override
                    public void onAction() {
                        owner.stopRefreshing();
                        owner.viewModel.loadChannels();
                    }
                }));
                break;
            case R.id.delete:
                // The dialog's message fills the playlist name into the delete_param format
                // string.
                AndroidUtils.showConfirmDialog(
                        context,
                        owner.getString(R.string.delete),
                        String.format(owner.getString(R.string.delete_param), item.name),
                        owner.getString(R.string.delete),
                        owner.getString(R.string.cancel),
                        new ExitCallback() {
                            @Override
                            public void onExit() {
                                // Cancelling leaves the indicator and the playlist untouched; only
                                // confirming starts the task.
                                owner.startRefreshing();
                                BackgroundTask.execute(new RecordUpdateTask(owner.viewModel, item, new ActionCallback() {
                                    @Override
                                    public void onAction() {
                                        owner.stopRefreshing();
                                        owner.viewModel.loadChannels();
                                    }
                                }));
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                );
                break;
        }
        // Every id, handled or not, returns false.
        return false;
    }
}
