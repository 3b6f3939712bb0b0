/*
 * Handles events on rows of the EPG programme search results. A tap searches playlist channels by
 * the programme's raw title. A long press or menu press opens a popup whose add and remove
 * reminder items depend on whether the programme is in the future and already subscribed in the
 * owner's renderer. Menu choices go to a NotificationMenuListener bound to the fragment and the
 * programme.
 */
package app.epg.ui;

import android.content.Context;
import android.view.View;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import app.ui.widgets.MenuIcons;

import app.db.entity.ExtendedProgram;

import ui.recycler.ItemEventListener;

public class EpgProgramMenuListener implements ItemEventListener {
   public final SearchEpgProgramFragment owner;

   public EpgProgramMenuListener(SearchEpgProgramFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onItemBind(Object item, View view) {
   }

   @Override
   public void onItemClick(Object data, View view) {
      ExtendedProgram channel = (ExtendedProgram)data;
      ActivityTouchSearchPlaylistChannel.start(this.owner.getActivity(), channel.rawTitle, true);
   }

   @Override
   public void onItemFocusChange(Object item, View view, boolean focused, int position) {
   }

   @Override
   public void onItemLongClick(Object data, View item) {
      this.onItemMenuClick(data, item);
   }

   @Override
   public void onItemMenuClick(Object data, View item) {
      ExtendedProgram program = (ExtendedProgram)data;
      Context context = item.getContext();
      PopupMenu popupMenuBuilder = new PopupMenu(context, item);
      popupMenuBuilder.inflate(R.menu.option_touch_epgprogramextended);
      MenuBuilder menu = (MenuBuilder) popupMenuBuilder.getMenu();
      boolean needNotification = program.isFuture();
      boolean isPlanned = this.owner.programAdapter.isProgramSubscribed(program);
      // A programme that is not in the future shows neither reminder item. A future one shows add
      // when not subscribed and remove when subscribed, so exactly one of them is visible.
      menu.findItem(R.id.add_notification).setVisible(needNotification && !isPlanned);
      menu.findItem(R.id.remove_notification).setVisible(needNotification && isPlanned);
      MenuIcons.setVisible(menu, true);
      popupMenuBuilder.setOnMenuItemClickListener(new NotificationMenuListener(this.owner, program));
      MenuIcons.setVisible(menu, true);
      // The menu is shown through MenuPopupHelper instead of PopupMenu.show, so setForceShowIcon
      // can force the icons to appear.
      MenuPopupHelper menuDialog = new MenuPopupHelper(context, (MenuBuilder) popupMenuBuilder.getMenu(), item);
      menuDialog.setForceShowIcon(true);
      menuDialog.show();
   }
}
