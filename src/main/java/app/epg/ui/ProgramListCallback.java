/*
 * Receives the channel list for the EPG channel screen, stores it on the owner and displays it at
 * the view model's selected index. It then points the owner's snapshot loader at the EPG ids of
 * those channels. When that id filter is not empty, a PeriodicRefresh for the loader is submitted
 * to a new thread pool, and the view is updated last.
 */
package app.epg.ui;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.lifecycle.Observer;

import app.db.model.ItemList;
import app.db.model.UrlHolder;

import app.epg.EpgSnapshotLoader;
import app.epg.PeriodicRefresh;

import app.db.entity.ChannelInfo;

public class ProgramListCallback implements Observer {
   public final EpgChannelsFragment owner;

   public ProgramListCallback(EpgChannelsFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onChanged(Object data) {
      ItemList channelList = (ItemList)data;
      int minutes = this.owner.epgViewModel.selectedIndex;
      this.owner.items = channelList;
      this.owner.setItems(this.owner.items, minutes);
      EpgSnapshotLoader originalEpgSnapshotLoader = this.owner.epgParser;
      UrlHolder filterList;
      // For channels with EPG ids 12 and 34 the filter value becomes "12,34".
      if (channelList.size() > 0) {
         // Comma-separated EPG ids of all loaded channels
         StringBuilder builder = new StringBuilder();

         for(Object channels : channelList) {
            if (builder.length() > 0) {
               builder.append(",");
            }

            builder.append(((ChannelInfo)channels).epgId);
         }

         filterList = new UrlHolder(builder.toString());
      } else {
         filterList = new UrlHolder();
      }

      originalEpgSnapshotLoader.filter = filterList;
      PeriodicRefresh originalEpgRefresh;
      // No refresh starts when the filter value is null or empty.
      if (!TextUtils.isEmpty(originalEpgSnapshotLoader.filter.value)) {
         originalEpgRefresh = new PeriodicRefresh(originalEpgSnapshotLoader);
         ExecutorService manager = Executors.newCachedThreadPool();
         manager.submit(originalEpgRefresh);
      }

      this.owner.updateView();
   }
}
