/*
 * Handles the per-file popup menu, either creating a folder inside the browser's current folder or
 * deleting the chosen item after confirmation. It keeps the fragment, the anchor view and the row
 * item. The view supplies the context for dialogs, and the fragment supplies the browser,
 * loadFiles for refreshing and uiCallback for busy state.
 */
package app.filebrowser2;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.seltelor.lazyiptvdeluxe.R;

import app.filebrowser.FileBrowser;
import app.filebrowser.BrowserItem;

import app.core3.TextInputCallback;
import app.core3.ExitCallback;

import app.util3.AndroidUtils;

public class FileMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    public final FileBrowserFragment fragment;
    /**
     * The row item this menu was opened for; the MenuItem parameter of onMenuItemClick shadows it,
     * so that code reaches it as this.item.
     */
    public final BrowserItem item;
    /**
     * Used only for its context, which the dialogs and the delete callback need.
     */
    public final View anchorView;

    public FileMenuClickListener(FileBrowserFragment fragment, View anchorView, BrowserItem item) {
        this.fragment = fragment;
        this.anchorView = anchorView;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Captured by the dialog callbacks below, so it must stay effectively final.
        Context context = anchorView.getContext();
        switch (item.getItemId()) {
            case R.id.action_createfolder:
                AndroidUtils.showEditTextDialog(context,
                        R.string.folder_add,
                        null,
                        R.string.folder_name,
                        R.string.create,
                        R.string.cancel,
                        "",
                        new TextInputCallback() {
                            @Override
                            public void onSubmit(String currentText) {
                                // The browser and its current folder are read when the name is
                                // submitted, so the folder is created wherever the list stands at
                                // that moment.
                                FileBrowser browser = fragment.fileBrowser;
                                FileBrowser.FolderCallback folderCallback = new FileBrowser.FolderCallback() {
                                    @Override
                                    public void onStart() {
                                        fragment.uiCallback.onBusyChanged(true);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // Success reloads the list so the new folder shows; every
                                        // outcome ends the busy state started in onStart.
                                        fragment.loadFiles();
                                        fragment.uiCallback.onBusyChanged(false);
                                    }

                                    @Override
                                    public void onError() {
                                        fragment.uiCallback.onBusyChanged(false);
                                    }
                                };
                                BrowserItem current = browser.current;
                                // At the root list current is null, so the name is dropped and no
                                // callback fires.
                                if (current != null) {
                                    current.createFolder(currentText, folderCallback);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.action_delete:
                // The prompt repeats the delete label and appends the item's name and a question
                // mark.
                AndroidUtils.showConfirmDialog(context,
                        context.getString(R.string.delete),
                        context.getString(R.string.delete) + " " + this.item.getName() + "?",
                        context.getString(R.string.delete),
                        context.getString(R.string.cancel),
                        new ExitCallback(){
                            @Override
                            public void onExit() {
                                // After deletion the folder is listed again and the busy
                                // state ends.
                                FileMenuClickListener.this.item.delete(new FileBrowser.DeleteCallback() {
                                    @Override
                                    public Context getContext() {
                                        return context;
                                    }

                                    @Override
                                    public void refresh() {
                                        fragment.loadFiles();
                                    }

                                    @Override
                                    public void onBusyChanged(boolean busy) {
                                        fragment.uiCallback.onBusyChanged(busy);
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            default:
                break;
        }

        // False is returned for every choice, handled or not.
        return false;
    }

}
