/*
 * Lists the two browsing modes, with title and icon resources indexed by ordinal, and cycles
 * between them.
 */
package app.modes;

import com.seltelor.lazyiptvdeluxe.R;

public enum BrowsingMode {
    list,
    folders;

    public static final int[] titleResIds = {
            R.string.menu_modebrowsing_list,
            R.string.menu_modebrowsing_folders
    };

    public static final int[] iconResIds = {
            R.drawable.ic_toolbar_browsing_list,
            R.drawable.ic_toolbar_browsing_folders
    };

    // 切换到下一个模式，如果是最后一个则重新开始
    public BrowsingMode next() {
        BrowsingMode[] modes = values();
        int currentPosition = this.ordinal();
        // From folders, the last constant at ordinal 1, this wraps to list; from list it returns
        // folders.
        return currentPosition == modes.length - 1 ? modes[0] : modes[currentPosition + 1];
    }
}
