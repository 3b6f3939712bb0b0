/*
 * Lists one channel's EPG programmes, taken from the "list_epgprogram" argument together with the
 * "position" argument, and sends taps to ChannelItemClickListener. On creation it reads an
 * optional catch-up export and submits a ChannelLoadTask to a new thread pool. Reminder state is
 * checked against selectedIds, which holds ids computed from the channel title and the programme
 * start time.
 */
package app.epg.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.widgets.MenuIcons;

import app.db.entity.PlaylistChannel;
import app.db.entity.Program;
import app.db.entity.ProgramNotification;
import app.db.entity.ChannelInfo;

import app.db.model.EpgDayList;

import renderers.EpgProgramRenderer;

public class SearchChannelFragment extends BaseRecyclerFragment {
   public EpgProgramRenderer channelAdapter;
   /**
    * Catch-up source read from the "catchup_export" argument; null when the argument is absent.
    */
   public PlaylistChannel catchupExport;
   /**
    * Channel whose title serves as the playlist name in searches and reminder ids; the name is
    * empty while this is null.
    */
   public ChannelInfo playlistChannel;
   public HashSet<Long> selectedIds;

   @Override
   public String getItemSearchText(Object item) {
      // Search matches on programme titles, and any other item type gives an empty string.
      return item instanceof Program ? ((Program)item).title : "";
   }

   public final String getPlaylistName() {
      ChannelInfo channel = this.playlistChannel;
      return channel != null ? channel.title : "";
   }

   public boolean isSelected(Program program) {
      HashSet selected = this.selectedIds;
      // Returns false when the programme is null or while selectedIds is still null.
      return program != null && selected != null ? selected.contains(ProgramNotification.computeSid(this.getPlaylistName(), program.startTime)) : false;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setHasOptionsMenu(true);
      // With no export argument catchupExport stays null, and the click listener then skips its
      // catch-up branch.
      this.catchupExport = (PlaylistChannel)this.getArguments().getSerializable("catchup_export");
      ExecutorService manager = Executors.newCachedThreadPool();
      manager.submit(new ChannelLoadTask(this));
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      inflater.inflate(R.menu.fragment_touch_search, menu);
      this.setupSearchMenu(menu);
      MenuIcons.setVisible(menu, true);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.channelAdapter = new EpgProgramRenderer(Program.class, this.adapter, new OwnerCallback(this));
      this.adapter.registerRenderer(this.channelAdapter);
      this.adapter.listener = new ChannelItemClickListener(this);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
      this.recyclerView.setLayoutManager(layoutManager);
      this.recyclerView.setAdapter(this.adapter);
      EpgDayList list = (EpgDayList)this.getArguments().getSerializable("list_epgprogram");
      int position = this.getArguments().getInt("position", 0);
      this.items = list;
      this.setItems(this.items, position);
   }
}
