/*
 * Shows a list passed in through newInstance, drawing ProgramSnapshotDetailed, ProgramSnapshot and
 * Channel items with one wizard renderer each. newInstance stores the list, a set of used URLs and
 * a start position in the arguments. onViewCreated reads them back, gives the same set to the
 * three renderers and to the click handler, and shows the list with that position.
 */
package app.epg.ui;

import app.ui.widgets.MenuIcons;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.HashSet;

import app.db.entity.Channel;
import app.db.entity.ProgramSnapshot;
import app.db.entity.ProgramSnapshotDetailed;

import renderers.EpgWizardRenderer;
import renderers.LinkWizardRenderer;
import renderers.WizardItemRenderer;

public class SearchFragment extends BaseRecyclerFragment {
    /**
     * The list and the set go into the Bundle as Serializable values, so their elements must be
     * serializable too.
     */
    public static SearchFragment newInstance(ArrayList list, HashSet<Integer> hashSet, int i) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);
        bundle.putSerializable("hashusedurl", hashSet);
        bundle.putInt("position", i);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public String getItemSearchText(Object item) {
        // Detailed snapshots are tested first; any item of neither type gives an empty string.
        if (item instanceof ProgramSnapshotDetailed)
            return ((ProgramSnapshotDetailed) item).description;
        else if (item instanceof ProgramSnapshot)
            return ((ProgramSnapshot) item).description;
        return "";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Here the base class menu is added first, then this screen's menu is inflated, the search
        // item is set up and MenuIcons makes the icons visible.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_touch_search, menu);
        setupSearchMenu(menu);
        MenuIcons.setVisible(menu, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One set object is shared by all three renderers and the click handler, so a change made
        // through any of them is seen by the others.
        HashSet usedUrls = (HashSet) getArguments().getSerializable("hashusedurl");

        adapter.registerRenderer(new WizardItemRenderer(ProgramSnapshotDetailed.class, adapter, usedUrls));
        adapter.registerRenderer(new EpgWizardRenderer(ProgramSnapshot.class, adapter, usedUrls));
        adapter.registerRenderer(new LinkWizardRenderer(Channel.class, adapter, usedUrls));

        adapter.listener = new ItemClickHandler(this, usedUrls);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        ArrayList list = (ArrayList) getArguments().getSerializable("list");
        int position = getArguments().getInt("position");
        // The list is kept as items and handed to setItems with the stored position.
        items = list;
        setItems(list, position);
    }
}
