/*
 * Opens a popup menu anchored to a ButtonPopupInfo that lists its listValues with optional icons,
 * and routes selections to PopupMenuItemListener. PopupMenu only builds the menu; MenuPopupHelper
 * shows it so the icons can be forced visible.
 */
package app.ui.widgets;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPopupHelper;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.view.menu.MenuBuilder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import com.seltelor.lazyiptvdeluxe.widgets.ButtonPopupInfo;

public class PopupMenuClickListener implements View.OnClickListener {

    public final ButtonPopupInfo info;

    public PopupMenuClickListener(ButtonPopupInfo aInfo) {
        info = aInfo;
    }

    @Override
    public void onClick(View view) {
        // A null or empty value list makes the click do nothing.
        if ((info.listValues != null) && (info.listValues.length > 0)) {
            Context context = info.getContext();
            PopupMenu popupMenuBuilder = new PopupMenu(context, info);
            for (int i = 0; i < info.listValues.length; i++) {
                // Each item's id and order are its index, which PopupMenuItemListener reads back
                // as the selected position.
                MenuItem item = popupMenuBuilder.getMenu().add(0, i, i, info.listValues[i]);
                // Icons are matched to values by index; values past the end of listIcons get no
                // icon.
                if (info.listIcons != null && (i < info.listIcons.length)){
                    Drawable drawable = AppCompatResources.getDrawable(context,info.listIcons[i]);
                    ((MenuItemImpl) item).setIcon(drawable);
                }
            }
            popupMenuBuilder.setOnMenuItemClickListener(new PopupMenuItemListener(info));
            MenuPopupHelper myPopupMenuDialog = new MenuPopupHelper(info.getContext(), (MenuBuilder) popupMenuBuilder.getMenu(), info);
            myPopupMenuDialog.setForceShowIcon(true);
            myPopupMenuDialog.show();
        }
    }
}
