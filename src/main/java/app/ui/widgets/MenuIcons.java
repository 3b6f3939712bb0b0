package app.ui.widgets;

import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The one menu helper the screens share: it lets a popup, action-mode or options menu show its
 * item icons. Menus that are not a MenuBuilder are left as they are.
 */
public class MenuIcons {

    @SuppressWarnings("RestrictedApi")
    public static void setVisible(Menu menu, boolean visible) {
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(visible);
        }
    }
}
