/*
 * Shows EPG programme search results in a linear list, restoring the "list" and "position"
 * arguments when present. The options menu expands the search field and fills it with the activity
 * view model's last query. The query is submitted only when that model has no channels yet;
 * otherwise the field loses focus. Taps and popup menus go to EpgProgramMenuListener, which reads
 * reminder state from programAdapter.
 */
package app.epg.ui;

import app.ui.widgets.MenuIcons;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchEpgProgram;

import java.util.ArrayList;

import renderers.EpgProgramRenderer2;

import app.epg2.ChannelListViewModel;

public class SearchEpgProgramFragment extends BaseRecyclerFragment {
   public static final int NO_ID = 0;
   public EpgProgramRenderer2 programAdapter;
   /** the same renderer under the name NotificationMenuListener uses; it holds the reminder ids */
   public EpgProgramRenderer2 dataHelper;

   @Override
   public int getColumnCount() {
      RecyclerView recyclerView = this.recyclerView;
      // Returns the first visible adapter position rather than a column count, and 0 while
      // recyclerView is null.
      return recyclerView != null ? ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() : 0;
   }

   public int getScrollPosition() {
      return getColumnCount();
   }

   /**
    * Empties the list before a new search.
    */
   public void clearResults() {
      this.adapter.clearItems();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setHasOptionsMenu(true);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      inflater.inflate(R.menu.fragment_touch_search, menu);
      MenuItem searchItem = menu.findItem(R.id.search);
      this.searchView = (SearchView)searchItem.getActionView();
      if (this.searchView != null) {
         this.searchView.setQueryHint(this.getString(R.string.hint_searchepgprogram));
         this.searchView.setOnQueryTextListener(new SearchQueryListener(this));
         // The search field opens as soon as the menu is built.
         searchItem.expandActionView();
         ChannelListViewModel ChannelListViewModel = ((ActivityTouchSearchEpgProgram)this.getActivity()).viewModel;
         // The second argument submits the query, and it is true only when the view model has no
         // channels, so an existing result set is not searched again.
         this.searchView.setQuery(ChannelListViewModel.queryText, !ChannelListViewModel.hasChannels());
         if (ChannelListViewModel.hasChannels()) {
            this.searchView.clearFocus();
         }
      }

      MenuIcons.setVisible(menu, true);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.programAdapter = new EpgProgramRenderer2(this.adapter);
      this.adapter.registerRenderer(this.programAdapter);
      this.dataHelper = this.programAdapter;
      this.adapter.listener = new EpgProgramMenuListener(this);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
      this.recyclerView.setLayoutManager(layoutManager);
      this.recyclerView.setAdapter(this.adapter);
      // The scroll is requested before any items are set, and setItems then receives the same
      // position again.
      this.scrollToPosition(this.getArguments().getInt("position"));
      ArrayList list = (ArrayList)this.getArguments().getSerializable("list");
      // Without a "list" argument no items are set and the adapter keeps its current contents.
      if (list != null) {
         int p = this.getArguments().getInt("position");
         this.items = list;
         this.setItems(this.items, p);
      }

   }
}
