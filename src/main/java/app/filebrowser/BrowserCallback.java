package app.filebrowser;

public interface BrowserCallback {
    /**
     * Events for the host screen: busy state, the chosen item and the path of a created folder.
     */
    void onBusyChanged(boolean isBusy);
    void onItemSelected(BrowserItem file);
    void onFolderCreated(String folderPath);
}
