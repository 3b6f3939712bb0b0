package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import actionbar.AppActionBar;

import lifecycle.MutableLiveData;
import lifecycle.MediatorLiveData;
import lifecycle.ViewModelBase;
import lifecycle.ViewModelStore;
import lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;

import com.google.android.material.chip.ChipGroup;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchSelectFile;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;
import com.seltelor.lazyiptvdeluxe.widgets.ButtonInfo;
import com.seltelor.lazyiptvdeluxe.widgets.ButtonOnOff;
import com.seltelor.lazyiptvdeluxe.widgets.ButtonPopupInfo;

import java.util.ArrayList;

import keys.KeyBuilder;

import sql.SqlQuery;

import catchup.CatchupSettings;
import catchup.ChannelCatchupMode;

import channel.ChannelOrder;
import app.modes.IconBackground;
import channel.ChannelView;

import database.AppDatabase;

import dao.PlaylistDao;
import dao.PlaylistDaoInterface;
import dao.PlaylistQueryCallable;

import model.Playlist;
import model.PlaylistTemplate;

import entity.PlaylistUrlQuery;
import entity.PlaylistEpgSettings;
import entity.StreamUrl;
import entity.LoadState;

import callback.PlayerCallback;

import observer.LoadStateObserver;

import executor.BackgroundExecutor;

import viewmodel.PlaylistEditViewModel;
import viewmodel.PlaylistSaveTask;
import viewmodel.PlaylistObserver;
import viewmodel.PlaylistViewModelFactory;

import util.StringUtils;

public class ActivityTouchPlaylistEdit extends ActivityTouchBase implements LoadState.LoadStateListener {

    public View rootView;

    public TextView nameView;
    public TextView urlView;
    public ChipGroup tagsGroup;
    public ButtonOnOff allowInternalEpgButton;
    public ButtonOnOff normalizeIconButton;
    public ButtonInfo playerButton;
    public ButtonOnOff numericButton;
    public ButtonPopupInfo refreshTimeButton;
    public ButtonPopupInfo orderButton;
    public ButtonPopupInfo viewButton;
    public ButtonPopupInfo iconBackgroundButton;
    public ButtonPopupInfo catchupModeButton;
    public ButtonPopupInfo catchupDaysButton;
    public View catchupDaysGroup;
    public View catchupTemplateGroup;
    public TextView catchupTemplateView;

    public static final int DEFAULT_VALUE = 0;

    public PlaylistEditViewModel viewModel;

    public Playlist playlist;

    /**
     * A playlist counts as new when the "sidplaylist" extra is absent or 0. start() never sets it,
     * so a playlist opened from a template is always treated as new.
     */
    public final boolean isNewPlaylist() {
        return getIntent().getLongExtra("sidplaylist", DEFAULT_VALUE) == DEFAULT_VALUE;
    }

    /**
     * Builds an unsaved playlist from the template and passes it as the "playlist" extra. onCreate
     * uses that extra ahead of any database lookup.
     */
    public static void start(Activity activity, PlaylistTemplate template, int requestCode) {
        Intent intent = new Intent(activity, ActivityTouchPlaylistEdit.class);
        Playlist playlist = new Playlist();
        playlist.name = template.name;
        // Converts hours to milliseconds, so 2 hours gives 7200000. The int cast wraps when the
        // value exceeds Integer.MAX_VALUE, which is about 596 hours.
        playlist.refreshTime = (int) (template.refreshHours * 3600000L);
        playlist.urlQuery = template.urlQuery;
        playlist.epgSettings = template.epgSettings;
        playlist.catchupSettings = template.catchupSettings;
        intent.putExtra("playlist", playlist);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_playlistdetal);

        // toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AppActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        rootView = findViewById(R.id.root);
        nameView = findViewById(R.id.name);
        urlView = findViewById(R.id.url);
        tagsGroup = findViewById(R.id.tags);
        allowInternalEpgButton = findViewById(R.id.button_isallowinternalepg);
        normalizeIconButton = findViewById(R.id.button_isnormalazeicon);
        playerButton = findViewById(R.id.button_player);
        numericButton = findViewById(R.id.button_isnumeric);
        refreshTimeButton = findViewById(R.id.button_refreshtime);
        orderButton = findViewById(R.id.button_order);
        viewButton = findViewById(R.id.button_view);
        iconBackgroundButton = findViewById(R.id.button_iconbackground);
        catchupModeButton = findViewById(R.id.button_modecatchup);
        catchupDaysButton = findViewById(R.id.button_catchupdays);
        catchupDaysGroup = findViewById(R.id.group_catchup_days);
        catchupTemplateGroup = findViewById(R.id.group_catchup_template);
        catchupTemplateView = findViewById(R.id.catchup_template);

        // The name and URL are adjusted only when the URL field loses focus, not on every
        // keystroke.
        urlView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus)
                    ActivityHelper.helper.fixFields(nameView, urlView);
            }
        });

        urlView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every URL edit re-runs onPrepareOptionsMenu, so the check item appears only
                // while the URL is non-empty.
                invalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        playerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker result is cast to String and wrapped in a StreamUrl. The button keeps
                // that StreamUrl as its value, and fillPlaylist reads it as playerUrl.
                ActivityHelper.helper.pickStream(
                        v.getContext(),
                        getString(R.string.player_video_play_through),
                        true,
                        true,
                        true,
                        new PlayerCallback() {
                            @Override
                            public void onResult(Object result) {
                                String path = (String) result;
                                StreamUrl streamUrl = new StreamUrl(path);
                                playerButton.setText(StreamUrl.getDisplayName(ActivityTouchPlaylistEdit.this, streamUrl.url));
                                playerButton.setValue(streamUrl);
                            }
                        });
            }
        });

        // add refresh time options
        int[] refreshTimes = Playlist.REFRESH_TIMES;
        String[] refreshTimeLabels = new String[refreshTimes.length];
        // Each entry is read as seconds: -1 is never, 0 is always, under 60 is seconds, under 3600
        // is minutes, anything else is hours. Integer division truncates, so 90 shows "1 min" and
        // 5400 shows "1 hours". Labels stay in REFRESH_TIMES order because fillPlaylist indexes
        // back by position.
        for (int i = 0; i < refreshTimes.length; i++) {
            int seconds = refreshTimes[i];
            if (seconds == -1) {
                refreshTimeLabels[i] = getString(R.string.never);
            } else if (seconds == 0) {
                refreshTimeLabels[i] = getString(R.string.always);
            } else if (seconds < 60) {
                refreshTimeLabels[i] = seconds + " sec";
            } else if (seconds < 3600) {
                refreshTimeLabels[i] = seconds / 60 + " min";
            } else {
                refreshTimeLabels[i] = seconds / 3600 + " hours";
            }
        }
        refreshTimeButton.setListValues(refreshTimeLabels);

        // Labels and values must keep the same order. fillPlaylist maps the selected position back
        // through fromIndex.
        orderButton.listValues = StringUtils.getStrings(orderButton.getContext(), ChannelOrder.LABEL_IDS);
        orderButton.listIntValues = ChannelOrder.VALUES;
        viewButton.listValues = StringUtils.getStrings(viewButton.getContext(), ChannelView.LABEL_IDS);
        viewButton.listIntValues = ChannelView.VALUES;
        iconBackgroundButton.listValues = StringUtils.getStrings(iconBackgroundButton.getContext(), IconBackground.LABEL_IDS);
        iconBackgroundButton.listIntValues = IconBackground.VALUES;

        catchupModeButton.setListValues(ChannelCatchupMode.LABELS);
        // Position i means i + 1 days. fillPlaylist adds 1 and updateCatchupViews subtracts 1.
        String[] catchupDays = new String[14];
        for (int i = 0; i < 14; i++) {
            Resources resources = getResources();
            int count = i + 1;
            catchupDays[i] = String.format(String.format(resources.getQuantityString(R.plurals.days, count, count)));
        }
        catchupDaysButton.setListValues(catchupDays);

        long sid = getIntent().getLongExtra("sidplaylist", DEFAULT_VALUE);
        Playlist defaultPlaylist = (Playlist) getIntent().getSerializableExtra("playlist");
        PlaylistViewModelFactory factory = new PlaylistViewModelFactory(sid);

        // reuse the view model kept in the store, otherwise create it through the factory
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = PlaylistEditViewModel.class.getCanonicalName();
        // Local and anonymous classes have no canonical name, so no stable key could be built for
        // them.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the default prefix plus the canonical class name. This store therefore holds
        // one instance per view model class, and it outlives configuration changes.
        String key = KeyBuilder.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModelBase model = viewModelStore.map.get(key);
        if (PlaylistEditViewModel.class.isInstance(model)) {
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
            }
        } else {
            model = (Object) factory instanceof ViewModelProvider.KeyedFactory
                    ? ((ViewModelProvider.KeyedFactory) (Object) factory).create(key, PlaylistEditViewModel.class)
                    : factory.create(PlaylistEditViewModel.class);
            // put replaces the entry under this key. Any model it held before is cleared so it can
            // release its resources.
            ViewModelBase oldModel = viewModelStore.map.put(key, model);
            if (oldModel != null) {
                oldModel.onCleared();
            }
        }
        viewModel = (PlaylistEditViewModel) model;

        // The holder is created only once per view model. After recreation the existing holder is
        // kept, so the intent extras are not applied again and edits pushed by fillPlaylist
        // survive. The source is chosen in order: the "playlist" extra, then a database lookup by
        // sid, then a blank playlist.
        if (viewModel.playlistHolder == null) {
            MediatorLiveData<Playlist> playlistHolder = new MediatorLiveData<>();
            viewModel.playlistHolder = playlistHolder;
            if (defaultPlaylist != null) {
                playlistHolder.setValue(defaultPlaylist);
            } else if (viewModel.sid != DEFAULT_VALUE) {
                PlaylistDaoInterface daoInterface = AppDatabase.getInstance().playlistDao();
                long playlistSid = viewModel.sid;
                PlaylistDao playlistDao = (PlaylistDao) daoInterface;
                // Rows whose sync_time is -1 or lower are excluded. The query has exactly one
                // bound argument, the sid.
                SqlQuery query = SqlQuery.acquire("SELECT * FROM playlists WHERE sync_time>-1 AND sid = ?", 1);
                query.bindLong(1, playlistSid);
                // The LiveData re-runs the query whenever the "playlists" table is invalidated, so
                // the holder follows later database writes.
                LiveData playlistLiveData = playlistDao.db.invalidationTracker.createLiveData(
                        new String[]{"playlists"}, false, new PlaylistQueryCallable(playlistDao, query));
                viewModel.playlistHolder
                        .addSource(playlistLiveData, new PlaylistObserver(viewModel));
            } else {
                playlistHolder.setValue(new Playlist());
            }
        }

        viewModel.playlistHolder.observe(this, new LoadStateObserver(this));
    }

    @Override
    public void onLoadStateChanged(LoadState state) {
        AppActionBar actionBar = getSupportActionBar();
        // This dispatches on the ordinal, so reordering the LoadState constants changes the
        // behaviour. Ordinal 2 shows the form, ordinal 1 hides it behind a loading title, and
        // other states leave the screen unchanged.
        switch (state.ordinal()) {
            case 2:
                actionBar.setTitle(this.isNewPlaylist() ? R.string.playlist_new : R.string.playlist_edit);
                rootView.setVisibility(View.VISIBLE);
                break;
            case 1:
                actionBar.setTitle(R.string.loading);
                rootView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_touch_playlistdetal, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem checkPlaylistItem = menu.findItem(R.id.check_playlist);
        checkPlaylistItem.setVisible(!TextUtils.isEmpty(urlView.getText().toString()));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the first empty field is reported, with the name checked before the URL.
        if (id == R.id.save) {
            if (TextUtils.isEmpty(nameView.getText().toString()))
                ToastExtended.showError(this, R.string.toast_empty_name);
            else if (TextUtils.isEmpty(urlView.getText().toString()))
                ToastExtended.showError(this, R.string.toast_empty_url);
            else {
                // This must run before the save task is queued so the task sees the current field
                // values through the holder.
                fillPlaylist();
                PlaylistEditViewModel model = viewModel;
                boolean isNew = this.isNewPlaylist();
                if (model.playlistHolder != null)
                    BackgroundExecutor.execute(new PlaylistSaveTask(model, isNew));
                // The activity reports RESULT_OK and closes without waiting for the background
                // save to finish.
                setResult(RESULT_OK);
                finish();
            }
            return true;
        } else if (id == R.id.check_playlist) {
            // Refreshes the playlist first so the checker receives the URL as it is currently
            // typed.
            fillPlaylist();
            String title = getString(R.string.menu_playlistchannelcheck_title);
            PlaylistUrlQuery urlQuery = playlist.urlQuery;
            Intent intent = new Intent(this, ActivityTouchPlaylistChannelsChecker.class);
            intent.putExtra("title", title);
            intent.putExtra("url_query", urlQuery);
            startActivity(intent);
            return true;
        } else if (id == R.id.file) {
            String title = getString(R.string.playlist_selectfile);
            Intent intent = new Intent(this, ActivityTouchSelectFile.class);
            intent.putExtra("title", title);
            intent.putExtra("ext", "m3u,m3u8");
            // 1001 is the request code that onActivityResult matches. The file picker is limited
            // to m3u and m3u8.
            startActivityForResult(intent, 1001);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                String path = data.getStringExtra("result_data");
                if (!TextUtils.isEmpty(path)) {
                    // A picked file replaces the URL and sets refreshTime to -1, which is labelled
                    // "never". An empty path is ignored.
                    playlist.urlQuery.url = path;
                    playlist.refreshTime = -1;
                    urlView.setText(path);
                    for (int i = 0; i < Playlist.REFRESH_TIMES.length; i++)
                        if (Playlist.REFRESH_TIMES[i] == -1)
                            refreshTimeButton.setSelectedPosition(i);
                }
            }
        }
    }

    /**
     * Copies every widget into the playlist and pushes it into the holder. A selected position
     * outside an enum's range falls back to transparent or auto.
     */
    public final void fillPlaylist() {
        if (playlist == null)
            playlist = new Playlist();
        playlist.name = nameView.getText().toString();
        playlist.urlQuery.url = urlView.getText().toString();
        playlist.playerUrl = (StreamUrl) playerButton.getValue();
        playlist.isNumeric = numericButton.getValue();
        playlist.isAllowInternalEpg = allowInternalEpgButton.getValue();
        playlist.isNormalizeIcon = normalizeIconButton.getValue();
        playlist.refreshTime = Playlist.REFRESH_TIMES[refreshTimeButton.getSelectedPosition()];
        playlist.channelOrder = ChannelOrder.fromIndex(orderButton.getSelectedPosition()).name();
        playlist.channelView = ChannelView.fromIndex(viewButton.getSelectedPosition()).name();
        IconBackground iconBackground;
        try {
            iconBackground = IconBackground.values()[iconBackgroundButton.getSelectedPosition()];
        } catch (Exception e) {
            e.printStackTrace();
            iconBackground = IconBackground.transparent;
        }
        playlist.iconBackground = iconBackground.name();

        PlaylistEpgSettings epgSettings = playlist.epgSettings;
        ArrayList<String> tags = this.getTags();
        // Tags are joined with commas and lowercased. trim only strips the ends of the joined
        // string, not the space around each tag.
        epgSettings.tags = StringUtils.join(",", tags).toLowerCase().trim();

        CatchupSettings catchupSettings = playlist.catchupSettings;
        ChannelCatchupMode mode;
        try {
            mode = ChannelCatchupMode.values()[catchupModeButton.getSelectedPosition()];
        } catch (Exception e) {
            e.printStackTrace();
            mode = ChannelCatchupMode.auto;
        }
        // Positions are 0-based and day counts are 1-based, so position 2 means 3 days.
        int days = catchupDaysButton.getSelectedPosition() + 1;
        String template = catchupTemplateView.getText().toString();
        catchupSettings.modeName = mode.name();
        // Mode ordinal 0 stores type 0 with an empty template. Ordinal 1 stores type -1 with the
        // typed template. Every other mode stores type 1 with the template.
        switch (mode.ordinal()) {
            case 0:
                catchupSettings.type = 0;
                catchupSettings.template = "";
                break;
            case 1:
                catchupSettings.type = -1;
                catchupSettings.template = template;
                break;
            default:
                if (catchupSettings.getMode().hasDays())
                    catchupSettings.days = days;
                catchupSettings.type = 1;
                catchupSettings.template = template;
                break;
        }
        // This runs after modeName has been set. Modes without days always store 0, and the other
        // modes store the selected count.
        if (catchupSettings.getMode().hasDays())
            catchupSettings.days = days;
        else
            catchupSettings.days = 0;

        MutableLiveData<Playlist> playlistHolder = viewModel.playlistHolder;
        if (playlistHolder != null)
            playlistHolder.setValue(playlist);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written to the bundle. Current edits survive recreation only because
        // fillPlaylist stores them in the view model's holder.
        this.fillPlaylist();
    }

    /**
     * Chips with a null or empty tag are skipped. The rest keep their on-screen order.
     */
    public final ArrayList<String> getTags() {
        int chipCount = tagsGroup.getChildCount();
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < chipCount; i++) {
            Object value = tagsGroup.getChildAt(i).getTag();
            if (value != null && !TextUtils.isEmpty(value.toString()))
                values.add(value.toString());
        }
        return values;
    }

    /**
     * The days group shows only for modes with days, and the template group only for custom. A
     * stored day count of 0 or less defaults to 3, or to 0 in mode no. Both map to a position, so
     * 7 days becomes position 6 and 0 becomes position 0.
     */
    public final void updateCatchupViews() {
        int selectedPosition = catchupModeButton.getSelectedPosition();
        ChannelCatchupMode mode;
        try {
            mode = ChannelCatchupMode.values()[selectedPosition];
        } catch (Exception e) {
            e.printStackTrace();
            mode = ChannelCatchupMode.auto;
        }
        catchupDaysGroup.setVisibility(mode.hasDays() ? View.VISIBLE : View.GONE);
        catchupTemplateGroup.setVisibility(mode == ChannelCatchupMode.custom ? View.VISIBLE : View.GONE);

        int days = playlist.catchupSettings.days;
        if (days <= 0) {
            days = mode == ChannelCatchupMode.no ? 0 : 3; // 3 days
        }

        catchupDaysButton.setSelectedPosition(days >= 1 ? (days - 1) : 0);
        catchupTemplateView.setText(playlist.catchupSettings.template);
    }

}
