package app.filebrowser;

import java.io.File;

/**
 * Файловый элемент навигации
 */
public abstract class BrowserItem {
    /**
     * Decides the sort group, icon and title.
     */
    public LocationType type;
    /**
     * The same type under the name the browser screens read; both are set once, here.
     */
    public LocationType locationType;

    public BrowserItem(LocationType type) {
        this.type = type;
        this.locationType = type;
    }

    public abstract String getName();
    /**
     * Results arrive through the callback, not as return values.
     */
    public abstract void list(FileBrowser.ListCallback callback);
    public abstract void navigateUp(BrowserItem currentItem, FileBrowser.ListCallback callback);
    public abstract BrowserItem createParentItem();
    public abstract boolean isSameAs(BrowserItem otherItem);
    public abstract String getDetails();
    public abstract void copy(File source, String fileName, FileBrowser.CopyCallback callback);
    public abstract void delete(FileBrowser.DeleteCallback callback);
    public abstract void createFolder(String folderName, FileBrowser.FolderCallback callback);
    public abstract String getAbsolutePath();
    public abstract void restore(FileBrowser.RestoreCallback callback);

    /**
     * The path the screens show and remember (null for the root and parent entries).
     */
    public String getPath() {
        return getAbsolutePath();
    }

    public boolean sameAs(BrowserItem otherItem) {
        return isSameAs(otherItem);
    }
}
