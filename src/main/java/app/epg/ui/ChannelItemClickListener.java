/*
 * Handles taps on programme rows in the channel search fragment and picks one of three actions
 * from the tapped Program. A programme inside the catch-up export's archive is played after a
 * parental check. A live one opens the playlist channel search under the current channel name. A
 * future one either removes its reminder or asks whether to add one. The reminder callbacks either
 * refresh the owner's adapter or submit a ChannelLoadTask for the owner in the background.
 */
package app.epg.ui;

import android.content.Context;
import android.view.View;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.fragment.app.FragmentActivity;

import app.callback.DualCallback;

import app.db.entity.CatchupTask;
import app.db.entity.PlaylistChannel;
import app.db.entity.Program;
import app.db.entity.ProgramNotification;

import app.db.model.Playlist;
import app.db.model.PlayerSettings;

import app.util3.AndroidUtils;

import ui.recycler.ItemEventListener;

public class ChannelItemClickListener implements ItemEventListener {
   public final SearchChannelFragment owner;

   public ChannelItemClickListener(SearchChannelFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onItemBind(Object item, View view) {
   }

   @Override
   public void onItemClick(Object data, View view) {
      Program program = (Program)data;
      // The catch-up branch is tested first. The live and future checks run only when there is no
      // export or the programme lies outside its archive.
      if (this.owner.catchupExport != null && this.owner.catchupExport.isProgramInCatchup(program)) {
         Playlist playlist = Playlist.of(this.owner.catchupExport);
         String playerSettings = PlayerSettings.resolve(this.owner.catchupExport.playerModeConfig);
         this.owner.catchupExport.playWithParentalCheck(view.getContext(), playlist, playerSettings, program);
      } else if (program.isLive()) {
         FragmentActivity activity = this.owner.getActivity();
         PlaylistChannel channel = this.owner.catchupExport;
         String playlistName;
         // Without a catch-up export the search falls back to the owner's channel title, which is
         // an empty string when no channel is set.
         if (channel != null) {
            playlistName = channel.channelConfig.name;
         } else {
            playlistName = this.owner.getPlaylistName();
         }

         ActivityTouchSearchPlaylistChannel.start(activity, playlistName, true);
      } else if (program.isFuture()) {
         DualCallback callback = new DualCallback() {
            @Override
            public void onAccept() {
               ChannelItemClickListener.this.owner.adapter.notifyDataSetChanged();
            }

            @Override
            public void onDismiss() {
               // A new cached thread pool is created on every dismissal, and the ChannelLoadTask
               // runs there rather than on the calling thread.
               ExecutorService manager = Executors.newCachedThreadPool();
               manager.submit(new ChannelLoadTask(ChannelItemClickListener.this.owner));
            }
         };
         SearchChannelFragment act;
         // A programme already in the owner's selected reminder ids gets the remove dialog.
         // Otherwise a confirmation dialog offers to add a reminder, with a CatchupTask as its
         // result handler; that task holds the channel id from the "uid_channel" argument.
         if (this.owner.isSelected(program)) {
            act = this.owner;
            ProgramNotification.showRemoveDialog(act.getActivity(), act.getPlaylistName(), program, callback);
         } else {
            act = this.owner;
            Context context = act.getActivity();
            long index = act.getArguments().getLong("uid_channel");
            AndroidUtils.showConfirmDialog(context, context.getString(R.string.add_notification), program.getFullInfo(), context.getString(R.string.yes), context.getString(R.string.no), new CatchupTask(index, program, callback, context));
         }
      }

   }

   @Override
   public void onItemFocusChange(Object item, View view, boolean focused, int position) {
   }

   @Override
   public void onItemLongClick(Object item, View view) {
   }

   @Override
   public void onItemMenuClick(Object item, View view) {
   }
}
