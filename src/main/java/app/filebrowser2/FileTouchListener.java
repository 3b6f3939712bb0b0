/*
 * Turns row clicks into navigation: tapping a non-file entry moves fileBrowser.current and
 * reloads, and tapping a file reports a selection in SelectFile mode.
 */
package app.filebrowser2;

import android.view.View;

import app.filebrowser.FileBrowser;
import app.filebrowser.BrowserItem;
import app.filebrowser.LocationType;
import app.filebrowser.BrowseMode;

import ui.recycler.ItemEventListener;

/**
 * Maps recycler events to fragment actions. Long click and the options button (delivered as
 * onItemMenuClick) both open the file menu.
 */
public class FileTouchListener implements ItemEventListener {
    public final FileBrowserFragment fragment;

    public FileTouchListener(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemBind(Object _item, View view) {

    }

    @Override
    public void onItemLongClick(Object _item, View view) {
        BrowserItem item = (BrowserItem) _item;
        FileBrowserFragment.showFileMenu(fragment, item, view);
    }

    @Override
    public void onItemMenuClick(Object _item, View view) {
        BrowserItem item = (BrowserItem) _item;
        FileBrowserFragment.showFileMenu(fragment, item, view);
    }

    @Override
    public void onItemClick(Object _item, View view) {
        BrowserItem item = (BrowserItem) _item;
        if (item.locationType != LocationType.file) {
            FileBrowser fileBrowser = fragment.fileBrowser;
            // navigation depends on the location type of the clicked entry
            int ordinal = item.locationType.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    fileBrowser.current = null;
                } else if (ordinal == 2) {
                    // a root as current folder leads back to the root list
                    BrowserItem current = fileBrowser.current;
                    boolean isRoot = false;
                    // Roots are matched with sameAs rather than identity; outside the roots,
                    // navigateUp gets the current folder and the browser's list callback.
                    for (BrowserItem root : fileBrowser.rootItems) {
                        if (current.sameAs(root)) {
                            isRoot = true;
                            break;
                        }
                    }
                    if (isRoot) {
                        fileBrowser.current = null;
                    } else {
                        item.navigateUp(fileBrowser.current, fileBrowser.listCallback);
                    }
                } else if (ordinal == 3 || ordinal == 5 || ordinal == 6) {
                    fileBrowser.current = item;
                }
            } else {
                fileBrowser.current = item;
            }
            // The reload runs after every non-file click, including after navigateUp.
            fragment.loadFiles();
        } else {
            // In UploadFile or any other mode, tapping a file does nothing.
            if (fragment.mode == BrowseMode.SelectFile)
                fragment.uiCallback.onItemSelected(item);
        }
    }

    @Override
    public void onItemFocusChange(Object _item, View view, boolean b, int i) {

    }
}
