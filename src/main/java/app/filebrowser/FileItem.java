/*
 * Implements browsing on the local file system by wrapping a File, which is null for the root-list
 * and up entries. Listing turns a directory's children into folder and file items and hands them
 * to FileBrowser's callback. Copy, delete and folder creation act on the wrapped file and report
 * through the screen's callbacks, with a toast for the outcome. Restore closes the app database
 * and overwrites its file with the wrapped file.
 */
package app.filebrowser;

import android.content.Context;
import android.text.TextUtils;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;
import java.util.ArrayList;

import app.settings.AppPreferences;

import app.db.DatabaseHolder;

import app.core3.TextUtil;

import app.util3.AndroidUtils;

/**
 * Файловый элемент навигации
 */
public class FileItem extends BrowserItem {
    public File file;

    public FileItem(LocationType type, File fl) {
        super(type);
        file = fl;
    }

    @Override
    public String getName() {
        // Null for the root-list and up entries, which carry no file.
        return file!=null ? file.getName() : null;
    }

    @Override
    public void list(FileBrowser.ListCallback listener) {
        if (listener==null) return;
        // listFiles gives null when the path is not a readable directory; results then stays null
        // and FileBrowser shows an empty list.
        File[] aFiles = file.listFiles();
        ArrayList<BrowserItem> results = null;
        if (aFiles != null) {
            results = new ArrayList<>();
            for (File fl : aFiles) {
                LocationType mode = fl.isDirectory() ? LocationType.folder : LocationType.file;
                results.add(new FileItem(mode, fl));
            }
        }
        listener.onListed(results);
    }

    @Override
    public void navigateUp(BrowserItem currentItem, FileBrowser.ListCallback callback) {
        // The new current is the parent directory of currentItem, typed folder; a null currentItem
        // returns the browser to the storage-root list.
        if (currentItem!=null) callback.onCurrentChanged(new FileItem(LocationType.folder, ((FileItem)currentItem).file.getParentFile()));
        else callback.onCurrentChanged(null);
    }

    @Override
    public BrowserItem createParentItem() {
        // The up entry has no file; only its type marks it.
        return new FileItem(LocationType.parent, null);
    }

    @Override
    public boolean isSameAs(BrowserItem otherItem) {
        // Equal when both are FileItems whose files compare equal by path; false for null or other
        // item kinds.
        return (otherItem!=null && (otherItem instanceof FileItem) ? file.equals(((FileItem)otherItem).file) : false);
    }

    @Override
    public String getDetails() {
        if (file!=null) {
            // Files show their size, storage roots their full path; folders, up and root entries
            // have no details.
            switch (type) {
                case file:
                    return TextUtil.formatFileSize(file.length());
                case sdcard:
                case usb:
                    return file.getAbsolutePath();
            }
        }
        return null;
    }

    @Override
    public void copy(File source, String fileName, FileBrowser.CopyCallback callback) {
        try {
            // The copy lands as fileName inside this item's directory; a false result or an
            // exception both end in the failure toast.
            File target = new File(file.getPath(), fileName);
            if (AndroidUtils.copyFile(source, target)) {
                // The callback is the backup screen's: it lists the folder again.
                FileBrowser.CopyCallback copyCallback = callback;
                // Refresh runs before the toast so the listing already shows the new file.
                copyCallback.refresh();
                ToastExtended.showWarning(copyCallback.getContext(), R.string.success);
                return;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        ToastExtended.showWarning(callback.getContext(), R.string.failure);
    }

    @Override
    public void delete(FileBrowser.DeleteCallback callback) {
            // Both paths clear the busy state before the toast. The callback is the file menu's.
            try {
                // File.delete reports failure by returning false, e.g. for a non-empty directory;
                // it is turned into an exception so one path handles both kinds of failure.
                if (!file.delete()) throw new Exception();
                FileBrowser.DeleteCallback deleteCallback = callback;
                // The folder is listed again before the busy state clears.
                deleteCallback.refresh();
                deleteCallback.onBusyChanged(false);
                Context context = deleteCallback.getContext();
                ToastExtended.showWarning(context, context.getString(R.string.success));
            }
            catch (Exception e) {
                e.printStackTrace();
                FileBrowser.DeleteCallback deleteCallback = callback;
                deleteCallback.onBusyChanged(false);
                Context context = deleteCallback.getContext();
                ToastExtended.showWarning(context, context.getString(R.string.failure));
            }
    }

    @Override
    public void createFolder(String folderName, FileBrowser.FolderCallback callback) {
        try {
            // onStart runs before any check; onEnd then runs after success, a false mkdir, an
            // empty name, a null file or an exception alike.
            callback.onStart();
            if (!TextUtils.isEmpty(folderName) && file!=null && new File(file, folderName).mkdir()) {
                callback.onSuccess();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        callback.onEnd();
    }

    @Override
    public String getAbsolutePath() {
        return file!=null ? file.getAbsolutePath() : null;
    }

    @Override
    public void restore(FileBrowser.RestoreCallback callback) {
        FileBrowser.RestoreCallback restoreCallback = callback;
        // Busy is shown before the database is closed and stays on until the very end.
        restoreCallback.onBusyChanged(true);
        File source = file;
        try {
            // закрываем базу и заменяем её файл резервной копией
            DatabaseHolder.closeDatabase();
            // The database is closed first so its file can be overwritten; the target is the app's
            // base.db path.
            File dst = new File(BaseApplication.getContext().getDatabasePath("base.db").getAbsolutePath());
            // A false copy result becomes an exception so both failures show the error toast.
            if (!AndroidUtils.copyFile(source, dst)) throw new Exception();
            ToastExtended.showWarning(restoreCallback.getContext(), R.string.success);
            // Set only if the copy succeeded.
            AppPreferences.databaseRestored = true;
        }
        catch (Exception e) {
            e.printStackTrace();
            ToastExtended.showError(restoreCallback.getContext(), R.string.failure);
        }
        // Busy clears after either outcome.
        restoreCallback.onBusyChanged(false);
    }
}
