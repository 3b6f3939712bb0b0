package OooOoo;

import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The one menu helper the screens share: it lets a popup, action-mode or options menu show its
 * item icons. Menus that are not a MenuBuilder are left as they are.
 */
public class o000000_2 {

    @SuppressWarnings("RestrictedApi")
    public static void OoooO0(Menu menu, boolean visible) {
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(visible);
        }
    }
}
