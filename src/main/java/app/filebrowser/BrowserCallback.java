package app.filebrowser;

public interface BrowserCallback {
    /**
     * Events for the host screen: busy state, the chosen item and the path now listed (the subtitle).
     */
    void onBusyChanged(boolean isBusy);
    void onItemSelected(BrowserItem file);
    void onTitleChanged(String title);
}
