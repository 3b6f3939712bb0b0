/*
 * Routes row events in the EPG source list. A tap opens the EPG channel screen for that source's
 * sync id, and a long press or menu-button press shows the source's popup menu.
 */
package app.epg.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgChannels;

import app.db.entity.SourceEntry;

import ui.recycler.ItemEventListener;

public class EpgChannelClickListener implements ItemEventListener {
   public final TouchEpgsFragment owner;

   public EpgChannelClickListener(TouchEpgsFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onItemBind(Object item, View view) {
   }

   @Override
   public void onItemClick(Object data, View view) {
      Context activity = this.owner.getActivity();
      long syncId = ((SourceEntry)data).source.syncId;
      Intent intent = new Intent(activity, ActivityTouchEpgChannels.class);
      // The sync id travels to the channel screen as a long extra under the key "id_epg".
      intent.putExtra("id_epg", syncId);
      activity.startActivity(intent);
   }

   @Override
   public void onItemFocusChange(Object item, View view, boolean focused, int position) {
   }

   @Override
   public void onItemLongClick(Object item, View view) {
      // A long press shows the menu only when no action mode is active, while the menu button
      // shows it in every case.
      if (this.owner.actionMode == null) {
         TouchEpgsFragment.showPopupMenu(this.owner, (SourceEntry)item, view);
      }

   }

   @Override
   public void onItemMenuClick(Object item, View view) {
      TouchEpgsFragment.showPopupMenu(this.owner, (SourceEntry)item, view);
   }
}
