/*
 * Lists the channels of one EPG source, chosen by the id_epg argument, together with their
 * programs. The channel list lives in a ChannelDetailViewModel kept by the activity and is filled
 * by ChannelQueryLoader on a SingleRunTask. Observers on that list, on the source detail and on
 * WorkManager work tagged EpgParseWork update the screen. onStatus turns load states into subtitle
 * text, the list or a warning. Program data arrives separately from EpgSnapshotLoader and is
 * pushed into the renderer.
 */
package app.epg.ui;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.widgets.MenuIcons;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.List;

import app.util.TextUtils2;

import app.settings.AppPreferences;

import app.db.model.LoadState;

import app.epg.EpgSnapshotLoader;
import app.epg.ProgramMap;

import app.db.entity.EpgSource;
import app.db.base.SyncEntity;
import app.db.entity.ChannelInfo;

import renderers.EpgChannelRenderer;

import app.epg2.ViewModelFactory;
import app.epg2.ChannelQueryLoader;
import app.epg2.ChannelDetailViewModel;

import androidx.work.WorkManager;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.task.SingleRunTask;

public class EpgChannelsFragment extends BaseRecyclerFragment implements LoadState.StatusListener {

    public ChannelDetailViewModel epgViewModel;
    public EpgSnapshotLoader epgParser;
    public EpgChannelRenderer selectionTracker;

    @Override
    public String getItemSearchText(Object obj) {
        return obj instanceof ChannelInfo ? ((ChannelInfo) obj).title : "";
    }

    @Override
    public void onStatus(LoadState status) {
        // Case 1 shows loading and hides the list, case 2 shows the result, case 3 shows an error
        // warning; any other ordinal changes nothing.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        switch (status.ordinal()) {
            case 1:
                ab.setSubtitle(R.string.loading);
                hideList();
                startRefreshing();
                break;
            case 2:
                SyncEntity epgSource = (EpgSource) this.epgViewModel.getDetailLive().getValue();
                StringBuilder sb = new StringBuilder();
                // The subtitle is the items plural for the adapter's size; for example, 12
                // channels give the plural text for 12. It is followed by a comma and the
                // used-channels label when AppPreferences.isEpgViewUsed holds for the source id.
                sb.append(getResources().getQuantityString(R.plurals.items, this.adapter.items.size(), String.valueOf(this.adapter.items.size())));
                if (epgSource != null && AppPreferences.isEpgViewUsed(epgSource.getId())) {
                    sb.append(", ");
                    sb.append(getString(R.string.menu_epg_onlyusedchannels));
                }
                ab.setSubtitle(sb.toString());
                List<ChannelInfo> channels = this.epgViewModel.channelsLive.getValue();
                // An empty or missing channel list shows the no-data warning instead of the list.
                if (channels != null && channels.size() > 0) {
                    showList();
                } else {
                    showWarning(R.string.no_data);
                }
                stopRefreshing();
                getActivity().invalidateOptionsMenu();
                break;
            case 3:
                showWarning(R.string.toast_error_processing);
                stopRefreshing();
                break;
        }
    }

    /**
     * Reads the channel list of this source again.
     */
    public void refresh() {
        // Marks loading before starting a new ChannelQueryLoader on the same view model, whose
        // channel list observers then receive the result.
        setLoading();
        SingleRunTask.start(new ChannelQueryLoader(this.epgViewModel));
    }

    /**
     * A new channel list is in the adapter.
     */
    public void updateView() {
        setReady();
    }

    public void showProgress() {
        startRefreshing();
    }

    public void hideProgress() {
        stopRefreshing();
    }

    /**
     * The parse state changed: the host's menu shows parse or stop accordingly.
     */
    public void updateState() {
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Created here so onViewCreated can subscribe to its liveData.
        this.epgParser = new EpgSnapshotLoader();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_touch_search, menu);
        setupSearchMenu(menu);
        MenuIcons.setVisible(menu, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.epgParser.lock.getClass();
        // Shuts down the loader's scheduler when the screen pauses.
        this.epgParser.scheduler.shutdownNow();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.epgParser.lock.getClass();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the value of getColumnCount in the view model, which the activity's store keeps
        // when this fragment is recreated.
        this.epgViewModel.selectedIndex = getColumnCount();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        Class<ChannelInfo> clazz = ChannelInfo.class;

        // One renderer handles ChannelInfo rows, and EpgChannelClickHandler receives all adapter
        // events.
        this.selectionTracker = new EpgChannelRenderer(clazz, this.adapter);
        this.adapter.registerRenderer(selectionTracker);
        this.adapter.listener = new EpgChannelClickHandler(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);

        long id_source = getArguments().getLong("id_epg");
        FragmentActivity activity = getActivity();
        ViewModelFactory factory = new ViewModelFactory(id_source);
        // Reuse the view model kept in the activity's store, creating it on first use
        this.epgViewModel = new ViewModelProvider(activity, factory).get(ChannelDetailViewModel.class);

        // Observers use the view lifecycle, so they stop when the view is destroyed and are added
        // again with each new view.
        this.epgViewModel.getDetailLive().observe(getViewLifecycleOwner(), new ActionBarTitleUpdater(this));
        setLoading();

        ChannelDetailViewModel vm = this.epgViewModel;
        // channelsLive is created and loaded only once per view model; a recreated view reuses the
        // list already loaded instead of querying again.
        if (vm.channelsLive == null) {
            vm.channelsLive = new MutableLiveData<>();
            SingleRunTask.start(new ChannelQueryLoader(vm));
        }
        vm.channelsLive.observe(getViewLifecycleOwner(), new ProgramListCallback(this));

        // Work tagged EpgParseWork is watched so that changes in its state reach
        // EpgParseStatusCallback.
        WorkManager.getInstance(getActivity()).getWorkInfosByTagLiveData("EpgParseWork")
                .observe(getViewLifecycleOwner(), new EpgParseStatusCallback(this));

        EpgSnapshotLoader epgParser = this.epgParser;
        if (epgParser != null) {
            epgParser.liveData.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer() {
                @Override
                public void onChanged(Object result) {
                    // Each ProgramMap replaces the renderer's programs and triggers a redraw of
                    // the items.
                    ProgramMap pm = (ProgramMap) result;
                    EpgChannelsFragment.this.selectionTracker.epgPrograms = pm;
                    EpgChannelsFragment.this.redrawItems();
                }
            });
        }
    }
}
