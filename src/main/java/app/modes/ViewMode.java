/*
 * Defines the list, grid and icons view modes and turns a mode plus a screen orientation into a
 * column count or a column-layout array resource. Title and icon arrays are indexed by ordinal,
 * and fromName and fromIndex fall back to list on bad input. buildMenu fills a submenu with one
 * checkable item per mode.
 */
package app.modes;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.SubMenu;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;

public enum ViewMode {
    list,
    grid,
    icons;
    public static final int[] titleResIds = {
            R.string.modeview_list,
            R.string.modeview_grid,
            R.string.modeview_icon
    };
    public static final int[] iconResIds = {
            R.drawable.ic_menu_modeview_list,
            R.drawable.ic_menu_modeview_grid,
            R.drawable.ic_menu_modeview_icons
    };

    /**
     * Any orientation other than ORIENTATION_LANDSCAPE, including undefined, takes the portrait
     * column counts from the integer resources.
     */
    public int getColumnCount(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (this) {
                case list:
                    return BaseApplication.getResourceInteger(R.integer.column_list_landscape_default);
                case grid:
                    return BaseApplication.getResourceInteger(R.integer.column_grid_landscape_default);
                case icons:
                    return BaseApplication.getResourceInteger(R.integer.column_icon_landscape_default);
            }
        } else {
            switch (this) {
                case list:
                    return BaseApplication.getResourceInteger(R.integer.column_list_portrait_default);
                case grid:
                    return BaseApplication.getResourceInteger(R.integer.column_grid_portrait_default);
                case icons:
                    return BaseApplication.getResourceInteger(R.integer.column_icon_portrait_default);
            }
        }
        // Each constant returns inside its switch; this fallback of 1 exists because the compiler
        // requires a return after an enum switch.
        return 1;
    }

    public int getIconRes() {
        return iconResIds[this.ordinal()];
    }

    public static ViewMode fromName(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * In landscape, list shares the default branch. In portrait every constant has its own case,
     * and the trailing landscape return exists only because the compiler needs one.
     */
    public int getLayoutResId(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (this) {
                case grid:
                    return R.array.column_playlistchannels_landscape_grid;
                case icons:
                    return R.array.column_playlistchannels_landscape_icons;
                case list:
                default:
                    return R.array.column_playlistchannels_landscape_list;
            }
        } else {
            switch (this) {
                case list:
                    return R.array.column_playlistchannels_portrait_list;
                case grid:
                    return R.array.column_playlistchannels_portrait_grid;
                case icons:
                    return R.array.column_playlistchannels_portrait_icons;
            }
        }
        return R.array.column_playlistchannels_landscape_list;
    }


    /**
     * An out-of-range index is caught and gives list; index 2 gives icons.
     */
    public static ViewMode fromIndex(int index) {
        try {
            return values()[index];
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * Clears the submenu first so repeated calls do not pile up items. Item ids run from menuId to
     * menuId + 2, and each item's order equals its ordinal.
     */
    public static SubMenu buildMenu(Context context, MenuItem menuDet, int menuId, ViewMode selectedId) {
        SubMenu menu = menuDet.getSubMenu();
        menu.clear();
        menu.setHeaderTitle(context.getString(R.string.modeorder));
        for (int i = 0; i < ViewMode.values().length; i++) {
            ViewMode viewMode = ViewMode.values()[i];
            MenuItem menuItem = menu.add(menuId, menuId + i, i, context.getString(ViewMode.titleResIds[viewMode.ordinal()]))
                    .setIcon(ViewMode.iconResIds[i]);
            if (i == selectedId.ordinal()) {
                menuItem.setChecked(true);
            }
        }
        // All items share menuId as their group, so making the group exclusive lets only one item,
        // the selected mode, show as checked.
        menu.setGroupCheckable(menuId, true, true);
        return menu;
    }


}
