/*
 * Handles the rename and delete actions from a folder's popup menu in the channel grid. Rename
 * opens a text dialog prefilled with the current name. A non-empty result is written onto the
 * folder object and saved by a queued FolderUpdateTask, and then the fragment redraws the item
 * under folderKey. Delete asks for confirmation and then queues a MoveTask. Its result callback
 * removes the folder row and clears the folder link from its channels in the database. Its done
 * callback then removes the folder from the grid and shows a toast.
 */
package app.epg.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.MenuItem;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.room.BaseDatabase;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import androidx.room.SharedSQLiteStatement;

import database.StatementWrapper;

import app.db.DatabaseHolder;
import app.db.dao.BaseDao;
import app.db.dao.ChannelDaoImpl;
import app.db.entity.MoveTask;
import app.db.entity.FolderNode;
import app.db.entity.FolderUpdateTask;
import app.db.base.SyncEntity;

import app.task.BackgroundTask;

import app.callback.ResultCallback;
import app.callback.TriggerCallback;

import app.core3.ExitCallback;
import app.core3.TextInputCallback;

import app.util3.AndroidUtils;

import androidx.appcompat.widget.PopupMenu;

public class FolderMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ChannelGridFragment presenter;
    public final Context context;
    public final FolderNode folder;
    /**
     * Key the fragment uses to find the renamed entry; the delete path uses the folder object
     * itself instead.
     */
    public final Object folderKey;

    public FolderMenuListener(ChannelGridFragment presenter, Context context, FolderNode folder, Object folderKey) {
        this.presenter = presenter;
        this.context = context;
        this.folder = folder;
        this.folderKey = folderKey;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Ids other than edit and delete do nothing, and every path returns false.
        switch (menuItem.getItemId()) {
            case R.id.edit:
                AndroidUtils.showEditTextDialog(context, R.string.folder_edit, R.string.folder_edit_description, R.string.folder_name, R.string.save, R.string.cancel, folder.name, new TextInputCallback() {
                    @Override
                    public void onSubmit(String s) {
                        // An empty or null name leaves the folder untouched and shows an error
                        // toast instead of saving.
                        if (!TextUtils.isEmpty(s)) {
                            // The name is changed on the shared folder instance before the task
                            // runs, and that same instance is passed as both task arguments.
                            folder.name = s;
                            BackgroundTask.execute(new FolderUpdateTask(folder, folder, new TriggerCallback() {
                                @Override
                                public void onTrigger() {
                                    // Only the renamed entry is redrawn rather than the whole
                                    // adapter.
                                    presenter.refreshItem(folderKey);
                                }
                            }));
                        } else {
                            ToastExtended.showError(context, R.string.toast_empty_name);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.delete:
                // Looked up once when delete is chosen and captured by the result callback below.
                BaseDatabase database = DatabaseHolder.getDatabase();
                AndroidUtils.showConfirmDialogRes(context, R.string.folder_delete, R.string.folder_delete_description,
                        R.string.save, R.string.cancel, new ExitCallback() {
                    @Override
                    public void onExit() {
                        // The UI side of the delete takes the folder out of the fragment's data,
                        // redraws the adapter and confirms with a warning-style toast.
                        TriggerCallback doneCallback = new TriggerCallback() {
                            @Override
                            public void onTrigger() {
                                presenter.removeItem(folder);
                                presenter.refreshAdapter();
                                ToastExtended.showWarning(context, R.string.done);
                            }
                        };
                        ResultCallback resultCallback = new ResultCallback() {
                            @Override
                            public void onResult(Object result) {
                                // The task's result is cast back to FolderNode, and its syncId
                                // drives both the folder delete and the channel update.
                                FolderNode entity = (FolderNode) result;
                                database.getFolderDao().delete(entity.syncId);
                                BaseDao channelDao = database.getPlaylistChannelDao();
                                long folderId = entity.syncId;
                                // The DAO is cast to its implementation to reach its database and
                                // its prepared clearFolderStatement. A different DAO type here
                                // would throw ClassCastException.
                                ChannelDaoImpl channelDaoImpl = (ChannelDaoImpl) channelDao;
                                // Runs the shared statement in a transaction and releases it afterwards
                                channelDaoImpl.db.assertNotSuspendingTransaction();
                                StatementWrapper statement = new StatementWrapper(channelDaoImpl.clearFolderStatement.acquire());
                                // SQLite binding is 1-based, so index 1 fills the statement's
                                // first placeholder with the folder id.
                                statement.delegate.bindLong(1, folderId);
                                channelDaoImpl.db.beginTransaction();
                                try {
                                    // If this throws, setTransactionSuccessful is skipped and
                                    // endTransaction rolls the change back.
                                    statement.executeUpdateDelete();
                                    channelDaoImpl.db.setTransactionSuccessful();
                                } finally {
                                    // Ending the transaction and releasing the statement both sit
                                    // in finally, so the shared statement goes back to the pool on
                                    // success and on failure alike.
                                    channelDaoImpl.db.endTransaction();
                                    SharedSQLiteStatement sharedStatement = channelDaoImpl.clearFolderStatement;
                                    sharedStatement.release(statement.statement);
                                }
                            }
                        };
                        BackgroundTask.execute(new MoveTask(folder, folder, resultCallback, doneCallback));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
        }
        return false;
    }
}
