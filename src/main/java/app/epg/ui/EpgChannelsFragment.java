package app.epg.ui;

import OooO0oo.OooO0o_2;

import OooO0oo.o0OoOo0_2;

import OooOoo.o000000_2;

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

import oo0o0Oo.OooOOOO_2;

import app.task.SingleRunTask;

/**
 * Shows the channels of one EPG source, identified by the "id_epg" argument. The action bar and
 * the list/warning/refresh views follow LoadState updates.
 */
public class EpgChannelsFragment extends BaseRecyclerFragment implements LoadState.StatusListener {

    public ChannelDetailViewModel epgViewModel;
    public EpgSnapshotLoader epgParser;
    public EpgChannelRenderer selectionTracker;

    @Override
    public String getItemSearchText(Object obj) {
        // Items that are not ChannelInfo match searches as an empty string.
        return obj instanceof ChannelInfo ? ((ChannelInfo) obj).title : "";
    }

    @Override
    public void onStatus(LoadState status) {
        OooO0o_2 ab = ((o0OoOo0_2) getActivity()).getSupportActionBar();
        // Only ordinals 1, 2 and 3 are handled. Any other state leaves the action bar and views
        // unchanged.
        switch (status.ordinal()) {
            case 1:
                ab.OooOOOo(R.string.loading);
                hideList();
                startRefreshing();
                break;
            case 2:
                // This can be null until the detail live data has delivered, so the used-channels
                // check below guards it.
                SyncEntity epgSource = (EpgSource) this.epgViewModel.getDetailLive().OooO0O0();
                StringBuilder sb = new StringBuilder();
                sb.append(getResources().getQuantityString(R.plurals.items, AppPreferences.getEpgLimitLines(), String.valueOf(this.adapter.items.size())));
                if (epgSource != null && AppPreferences.isEpgViewUsed(epgSource.id)) {
                    sb.append(", ");
                    sb.append(getString(R.string.menu_epg_onlyusedchannels));
                }
                ab.OooOOo0(sb.toString());
                List<ChannelInfo> channels = this.epgViewModel.channelsLive.OooO0O0();
                // A list that is null or empty shows the no-data warning instead of an empty list.
                if (channels != null && channels.size() > 0) {
                    showList();
                } else {
                    showWarning(R.string.no_data);
                }
                stopRefreshing();
                // Rebuilds the options menu once loading has finished.
                getActivity().invalidateOptionsMenu();
                break;
            case 3:
                showWarning(R.string.toast_error_processing);
                stopRefreshing();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Created here, before any view exists, so onViewCreated can observe its live data.
        this.epgParser = new EpgSnapshotLoader();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_touch_search, menu);
        setupSearchMenu(menu);
        o000000_2.OoooO0(menu, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // getClass() acts as a null check on lock and throws NullPointerException if it is null.
        this.epgParser.lock.getClass();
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
        // The view model outlives this fragment instance, so the stored value survives recreation.
        this.epgViewModel.selectedIndex = getColumnCount();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        Class<ChannelInfo> clazz = ChannelInfo.class;

        // Kept in a field so the program map delivered later can be attached to this renderer.
        this.selectionTracker = new EpgChannelRenderer(clazz, this.adapter);
        this.adapter.registerRenderer(selectionTracker);
        this.adapter.listener = new EpgChannelClickHandler(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);

        // Requires arguments with "id_epg". The id reaches the factory only when a new model is
        // created; an existing model in the store is reused whatever id it was built with.
        long id_source = getArguments().getLong("id_epg");
        OoooOoo.ooo0Oo0 activity = getActivity();
        ViewModelFactory factory = new ViewModelFactory(id_source);
        // Reuse the view model kept in the activity's store, creating it on first use
        OoooOoo.o0oo0000 viewModelStore = activity.getViewModelStore();
        String canonicalName = ChannelDetailViewModel.class.getCanonicalName();
        // The store key is built from the canonical name, and local and anonymous classes have
        // none.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<ChannelDetailViewModel> viewModelClass = ChannelDetailViewModel.class;
        // For example,
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.epg2.ChannelDetailViewModel". There
        // is one entry per class, not per source id.
        String key = TextUtils2.concatTwoStrings("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        OoooOoo.o0o0000 viewModel = viewModelStore.super__4.get(key);
        // An existing instance of the right class is kept, and the factory may act on it if it
        // implements that interface.
        if (viewModelClass.isInstance(viewModel)) {
            if ((Object) factory instanceof OoooOoo.oO0Oo.OooO0OO) {
                ((OoooOoo.oO0Oo.OooO0OO) (Object) factory).ʻ(viewModel);
            }
        } else {
            viewModel = (Object) factory instanceof OoooOoo.oO0Oo.OooO00o
                    ? ((OoooOoo.oO0Oo.OooO00o) (Object) factory).OooO00o(key, ChannelDetailViewModel.class)
                    : factory.super__4(ChannelDetailViewModel.class);
            // An entry of another type under the same key is replaced, and the displaced one
            // receives its super__4() call.
            OoooOoo.o0o0000 previous = viewModelStore.super__4.put(key, viewModel);
            if (previous != null) {
                previous.super__4();
            }
        }
        this.epgViewModel = (ChannelDetailViewModel) viewModel;

        // Bound to the view lifecycle, so the observer detaches when the view is destroyed.
        this.epgViewModel.getDetailLive().OooO0Oo(getViewLifecycleOwner(), new ActionBarTitleUpdater(this));
        setLoading();

        ChannelDetailViewModel vm = this.epgViewModel;
        // The channel query starts only once per view model. A recreated view reattaches to the
        // existing live data without querying again.
        if (vm.channelsLive == null) {
            vm.channelsLive = new OoooOoo.o0OO0o<>();
            SingleRunTask.start(new ChannelQueryLoader(vm));
        }
        vm.channelsLive.OooO0Oo(getViewLifecycleOwner(), new ProgramListCallback(this));

        OooOOOO_2.OooO0Oo(getActivity()).OooO0o0("EpgParseWork")
                .OooO0Oo(getViewLifecycleOwner(), new EpgParseStatusCallback(this));

        EpgSnapshotLoader epgParser = this.epgParser;
        if (epgParser != null) {
            epgParser.liveData.OooO0Oo(getViewLifecycleOwner(), new OoooOoo.o0OO0oO0() {
                @Override
                public void super__4(Object result) {
                    ProgramMap pm = (ProgramMap) result;
                    // Attaches the program map to the renderer before redrawing, so rows pick up
                    // the programs.
                    EpgChannelsFragment.this.selectionTracker.epgPrograms = pm;
                    EpgChannelsFragment.this.redrawItems();
                }
            });
        }
    }
}
