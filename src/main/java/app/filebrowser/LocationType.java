package app.filebrowser;

import com.seltelor.lazyiptvdeluxe.R;

/**
 * Declaration order is the sort order used by FileBrowser. The arrays below hold one entry per
 * constant in this order, so keep them in step when constants change.
 */
public enum LocationType {
    googledrive,        // Google Drive cloud manager
    root,               // Root manager
    parent,             // Directory up
    folder,             // Directory
    file,               // File
    sdcard,             // SD card
    usb,                // USB flash card
    ;

    /**
     * Used icons
     */
    public static Integer[] iconResources = {
        R.drawable.ic_filebrowser_googledrive,
        R.drawable.ic_filebrowser_root,
        R.drawable.ic_filebrowser_parent,
        R.drawable.ic_filebrowser_directory,
        null,
        R.drawable.ic_filebrowser_sdcard,
        R.drawable.ic_filebrowser_usb,
    };

    /**
     * Used titles
     */
    public static Integer[] titleResources = {
        R.string.filebrowser_googledrive,
        R.string.folder_root,
        R.string.folder_levelup,
        null,
        null,
        R.string.filebrowser_sdcard,
        R.string.filebrowser_usbcard,
    };

    /**
     * The same arrays under the names the row renderer reads.
     */
    public static Integer[] ICON_RES = iconResources;
    public static Integer[] TITLE_RES = titleResources;
}
