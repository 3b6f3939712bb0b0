/*
 * An editor form for one playlist's settings. The static open method packs a ChannelSettings built
 * from a ProgramSnapshotDetailed into the intent. onCreate binds the views, fills the choice lists
 * of the popup buttons and gets a ChannelEventModel through ViewModelProvider with a factory keyed
 * by the "sidplaylist" extra. When the model has no playlistData yet, onCreate starts an
 * EventSaveTask to fill it, and PlaylistDataCallback observes that data. savePlaylist copies every
 * widget back into playlist and pushes it into the live data. The save menu item checks the name
 * and URL, saves, waits for an EventToggleTask and returns RESULT_OK.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import androidx.appcompat.app.ActionBar;


import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.chip.ChipGroup;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchSelectFile;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;
import com.seltelor.lazyiptvdeluxe.widgets.ButtonInfo;
import com.seltelor.lazyiptvdeluxe.widgets.ButtonOnOff;
import com.seltelor.lazyiptvdeluxe.widgets.ButtonPopupInfo;

import java.util.ArrayList;

import app.util.TextUtils2;

import app.catchup.CatchupConfig;
import app.catchup.CatchupMode;

import app.db.model.LoadState;
import app.db.model.PlayerSettings;
import app.db.model.Tags;
import app.db.model.StreamSource;

import app.db.entity.ChannelSettings;
import app.db.entity.ProgramSnapshotDetailed;

import app.touch.listeners.PlaylistDataCallback;

import app.core3.TextUtil;

import app.epg2.ChannelEventModel;
import app.epg2.EventSaveTask;
import app.epg2.EventToggleTask;
import app.epg2.ViewModelFactory;

import app.modes.IconBackground;
import app.modes.SortOrder;
import app.modes.ViewMode;

import app.util3.AndroidUtils;

import app.callback.ResultCallback;

import app.task.SingleRunTask;

/**
 * Implements LoadState.StatusListener so onStatus can hide the form while data loads and show it
 * once loaded.
 */
public class ActivityTouchEditPlaylist extends ActivityTouchBase implements LoadState.StatusListener {
    /**
     * Fallback position for the catch-up days button when the day count is below 1, as with mode
     * no, which yields 0 days.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * The settings being edited: savePlaylist writes the widgets into it, and updateCatchup and
     * onActivityResult read its nested urlQueryConfig and catchupConfig objects directly.
     */
    public ChannelSettings playlist;
    public View rootView;
    public TextView nameView, urlView, catchupTemplateView;
    public ChipGroup tagsGroup;
    public ButtonOnOff internalEpgButton, isNumericButton, normalizeIconButton;
    public ButtonPopupInfo refreshTimeButton, orderButton, viewButton, iconBackgroundButton, catchupModeButton, catchupDaysButton;
    public ButtonInfo playerButton;
    public View internalEpgRow, catchupDaysGroup, catchupTemplateGroup;
    /**
     * Comes from ViewModelProvider in onCreate, so it outlives activity recreation; its
     * playlistData is null until onCreate creates it.
     */
    public ChannelEventModel viewModel;

    /**
     * The same views under the names the form's listeners (PlaylistDataCallback, AddTagClickListener,
     * EpgInfoCallback, InternalEpgDeleteCallback) use; set in onCreate.
     */
    public TextView nameInput, urlInput;
    public ChipGroup tagsContainer;
    public ButtonOnOff showNumberSwitch, internalEpgSwitch, normalizeIconSwitch;
    public ButtonPopupInfo refreshTimeSpinner, orderSpinner, viewModeSpinner, iconBackgroundSpinner, catchupSpinner;
    public ButtonInfo playerView;
    public View internalEpgInfo;

    /**
     * The "allow internal EPG" button's callback: ButtonOnOffClickListener reads the activity from
     * it when the button is switched off.
     */
    public static class OnOffCallback implements ButtonOnOff.Callback {
        public final ActivityTouchEditPlaylist activity;

        public OnOffCallback(ActivityTouchEditPlaylist activity) {
            this.activity = activity;
        }

        /**
         * Called by ButtonOnOffClickListener with the new value after each toggle.
         */
        public void onToggle(boolean value) {
        }
    }

    /**
     * Re-derives the visibility and contents of the catch-up rows from the mode button and the
     * stored catchupConfig.
     */
    public final void updateCatchupState() {
        updateCatchup();
    }

    /**
     * A catch-up mode was picked (PopupMenuItemListener): the day and template rows follow it.
     */
    public final void refreshPlaylist() {
        updateCatchup();
    }

    /**
     * The internal EPG row follows the "allow internal EPG" button once the form is filled.
     */
    public final void updateSourceState() {
        internalEpgRow.setVisibility(internalEpgButton.getValue() ? View.VISIBLE : View.GONE);
    }

    /**
     * Empties the name and URL fields and removes every tag chip; all other buttons keep their
     * current values.
     */
    public final void clearFields() {
        nameView.setText("");
        urlView.setText("");
        tagsGroup.removeAllViews();
    }

    /**
     * The tags on the chips; AddTagClickListener leaves them out of the choices.
     */
    public final ArrayList<String> getTagsString() {
        return getTags();
    }

    /**
     * Builds a fresh ChannelSettings from the snapshot and sets no "sidplaylist" extra, so
     * isNewPlaylist is true in the editor this starts; the outcome comes back to the caller under
     * requestCode.
     */
    public static void open(Activity activity, ProgramSnapshotDetailed pl, int requestCode) {
        Intent intent = new Intent(activity, ActivityTouchEditPlaylist.class);
        ChannelSettings play = new ChannelSettings();
        play.name = pl.description;
        // The refresh hours (position) become seconds, the unit of refreshTime: 2 becomes 7200.
        play.refreshTime = (int) (pl.position * 3600L);
        play.urlQueryConfig = pl.urlQuery;
        play.tagConfig = pl.tags;
        play.catchupConfig = pl.sortInfo;
        // onCreate reads this extra back with getSerializableExtra and hands it to EventSaveTask.
        intent.putExtra("playlist", play);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The name the wizard screen (ItemClickHandler) uses for open.
     */
    public static void start(Activity activity, ProgramSnapshotDetailed pl, int requestCode) {
        open(activity, pl, requestCode);
    }

    @Override
    public void onStatus(LoadState status) {
        ActionBar actionBar = getSupportActionBar();
        //1 - загрузка, 2 - данные загружены
        int ordinal = status.ordinal();
        // Any ordinal other than 1 or 2 leaves the title and the form visibility unchanged.
        if (ordinal == 1) {
            actionBar.setTitle(R.string.loading);
            rootView.setVisibility(View.GONE);
        } else if (ordinal == 2) {
            // The title depends on isNewPlaylist, that is, on whether a non-zero "sidplaylist"
            // extra was passed.
            actionBar.setTitle(isNewPlaylist() ? R.string.playlist_new : R.string.playlist_edit);
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads each chip's tag object, not its text, and skips children whose tag is null or empty;
     * for example, three chips where one has no tag give a two-item list, in chip order.
     */
    public final ArrayList<String> getTags() {
        int count = tagsGroup.getChildCount();
        ArrayList<String> tags = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View v = tagsGroup.getChildAt(i);
            Object tag = v.getTag();
            if (tag != null && !TextUtils.isEmpty(tag.toString()))
                tags.add(tag.toString());
        }
        return tags;
    }

    /**
     * Maps the mode button's position onto CatchupMode.values(). The day rows appear when the mode
     * has days, and the template row appears only for custom. The button's current day position is
     * then overwritten from the stored config.
     */
    public final void updateCatchup() {
        int iMode = catchupModeButton.getSelectedPosition();
        CatchupMode mode;
        // A position outside the enum array throws, and the mode falls back to auto rather than
        // failing.
        try {
            mode = CatchupMode.values()[iMode];
        } catch (Exception e) {
            e.printStackTrace();
            mode = CatchupMode.auto;
        }
        //Если требуется дни архива - покажем их
        catchupDaysGroup.setVisibility(mode.hasDays() ? View.VISIBLE : View.GONE);
        catchupTemplateGroup.setVisibility(mode==CatchupMode.custom ? View.VISIBLE : View.GONE);

        // A stored count of 0 or less becomes 3 days, or 0 for mode no.
        int selectedCatchupDays = playlist.catchupConfig.catchupDays;
        if (selectedCatchupDays<=0) {
            selectedCatchupDays = (mode==CatchupMode.no)
                    ? 0
                    : 3; //По-умолчанию 3 дня
        }

        // Button positions are days minus one, so 3 days selects position 2; a count of 0 selects
        // DEFAULT_VALUE, position 0.
        catchupDaysButton.setSelectedPosition(selectedCatchupDays >= 1
                ? selectedCatchupDays - 1
                : DEFAULT_VALUE);

        // Each call refills the template field from the stored config, so template text typed
        // since the last savePlaylist is replaced whenever this runs.
        catchupTemplateView.setText(playlist.catchupConfig.catchupTemplate);
    }

    /**
     * A missing or zero "sidplaylist" extra counts as a new playlist; this drives the title and
     * the flag passed to EventToggleTask.
     */
    public final boolean isNewPlaylist() {
        return getIntent().getLongExtra("sidplaylist", 0L) == 0L;
    }

    /**
     * Copies every form widget into playlist, creating one if it is null, then publishes it
     * through the model. It runs on save, before the channel check and in onSaveInstanceState.
     */
    public final void savePlaylist() {
        if (playlist == null) playlist = new ChannelSettings();
        playlist.name = nameView.getText().toString();
        playlist.urlQueryConfig.url = urlView.getText().toString();
        playlist.playerModeConfig = (PlayerSettings) playerButton.getValue();
        playlist.isShowNumber = isNumericButton.getValue();
        playlist.isAllowInternalEpg = internalEpgButton.getValue();
        playlist.isNormalizeIcon = normalizeIconButton.getValue();
        // The position indexes TIMESHIFT_SECONDS, the same array onCreate used to build the
        // labels, so the chosen label maps back to its seconds.
        playlist.refreshTime = ChannelSettings.TIMESHIFT_SECONDS[refreshTimeButton.getSelectedPosition()];
        // Order and view mode are stored as enum names resolved through fromIndex from the button
        // positions.
        playlist.orderMode = SortOrder.fromIndex(orderButton.getSelectedPosition()).name();
        playlist.viewMode = ViewMode.fromIndex(viewButton.getSelectedPosition()).name();
        int iBackground = iconBackgroundButton.getSelectedPosition();
        IconBackground mode;
        try {
            // An out-of-range background position falls back to transparent.
            mode = IconBackground.values()[iBackground];
        } catch (Exception e) {
            e.printStackTrace();
            mode = IconBackground.transparent;
        }

        playlist.iconBackgroundMode = mode.name();
        Tags tagConfig = playlist.tagConfig;
        // Tags are joined with commas, then lower-cased and trimmed: chips "News" and "Sport" give
        // "news,sport".
        tagConfig.tags = TextUtil.joinCollection(",", getTags()).toLowerCase().trim();

        CatchupConfig catchupConfig = playlist.catchupConfig;
        int iCatchupMode = catchupModeButton.getSelectedPosition();
        CatchupMode newMode;
        try {
            newMode = CatchupMode.values()[iCatchupMode];
        } catch (Exception e) {
            e.printStackTrace();
            newMode = CatchupMode.auto;
        }
        // The +1 undoes the position offset: position 2 stores 3 days, matching the 1 to 14 day
        // labels built in onCreate.
        int catchupDays = catchupDaysButton.getSelectedPosition() + 1;
        String catchupTemplate = catchupTemplateView.getText().toString();
        catchupConfig.catchupMode = newMode.name();
        // Branches on the mode's ordinal. Ordinal 0 clears the state and the template. Ordinal 1
        // stores state -1 with the typed template. Every other ordinal stores state 1 with the
        // template.
        int ordinal = newMode.ordinal();
        if (ordinal == 0) {
            catchupConfig.catchupState = 0;
            catchupConfig.catchupTemplate = "";
        } else if (ordinal == 1) {
            catchupConfig.catchupState = -1;
            catchupConfig.catchupTemplate = catchupTemplate;
        } else {
            if (catchupConfig.getMode().hasDays()) {
                catchupConfig.catchupDays = catchupDays;
            }
            catchupConfig.catchupState = 1;
            catchupConfig.catchupTemplate = catchupTemplate;
        }
        //Дни архива сохраняем только для режимов, где они нужны
        if (catchupConfig.getMode().hasDays()) {
            catchupConfig.catchupDays = catchupDays;
        } else {
            catchupConfig.catchupDays = 0;
        }

        // setValue hands the edited object to the observers of the live data, including the
        // PlaylistDataCallback attached in onCreate.
        MutableLiveData<ChannelSettings> playlistData = viewModel.playlistData;
        if (playlistData != null) {
            playlistData.setValue(playlist);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer from the file picker, request 1001, is handled; other results
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (data != null) {
                        String url = data.getStringExtra("result_data");
                        if (playlist != null && !TextUtils.isEmpty(url)) {
                            // The picked file's path replaces the URL, and refreshTime becomes -1.
                            // The refresh button then moves to the TIMESHIFT_SECONDS entry holding
                            // -1, labelled never in onCreate; if several entries hold -1, the last
                            // one wins.
                            playlist.urlQueryConfig.url = url;
                            playlist.refreshTime=-1;
                            urlView.setText(url);
                            for (int i = 0; i < ChannelSettings.TIMESHIFT_SECONDS.length; i++) {
                                if (ChannelSettings.TIMESHIFT_SECONDS[i] == -1)
                                    refreshTimeButton.setSelectedPosition(i);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        //Определимся с нажатой кнопкой
        switch (menuItem.getItemId()) {
            case R.id.save:  //Сохранение
                // An empty name or URL shows an error and breaks out, so the method returns true
                // without saving or closing.
                if (TextUtils.isEmpty(nameView.getText().toString())) {
                    ToastExtended.showError(this, R.string.toast_empty_name);
                    break;
                }
                if (TextUtils.isEmpty(urlView.getText().toString())) {
                    ToastExtended.showError(this, R.string.toast_empty_url);
                    break;
                }
                // Saving first puts the form values into the model before EventToggleTask reads
                // it.
                savePlaylist();
                ChannelEventModel model = viewModel;
                boolean isNew = isNewPlaylist();
                if (model.playlistData != null) {
                    // The list reloads on the result, so the row is written before the editor closes.
                    try {
                        // get() blocks until the task ends. On failure the exception text is shown
                        // as a toast and the editor stays open without setting a result.
                        SingleRunTask.start(new EventToggleTask(model, isNew)).get();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, String.valueOf(e), Toast.LENGTH_LONG).show();
                        return true;
                    }
                }
                //Выставим код результата с обновлением
                setResult(Activity.RESULT_OK);
                //И выходим
                finish();
                break;
            case R.id.file:
                final String title = getString(R.string.playlist_selectfile);
                // The picker is limited to m3u and m3u8 files, and its answer arrives in
                // onActivityResult as request 1001.
                Intent intent = new Intent(this, ActivityTouchSelectFile.class);
                intent.putExtra("title", title);
                intent.putExtra("ext", "m3u,m3u8");
                startActivityForResult(intent, 1001);
                break;
            case R.id.check_playlist:
                // Saving first lets the checker receive the URL as currently typed, through the
                // playlist's StreamSource.
                savePlaylist();
                String checkTitle = getString(R.string.menu_playlistchannelcheck_title);
                StreamSource urlQuery = playlist.urlQueryConfig;
                Intent checkIntent = new Intent(this, ActivityTouchPlaylistChannelsChecker.class);
                checkIntent.putExtra("title", checkTitle);
                checkIntent.putExtra("url_query", urlQuery);
                startActivity(checkIntent);
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The check item shows only while the URL field has text; the URL TextWatcher invalidates
        // the menu on every change, so this check reruns as the user types.
        boolean isReady = !TextUtils.isEmpty(urlView.getText().toString());
        MenuItem checkMenu = menu.findItem(R.id.check_playlist);
        checkMenu.setVisible(isReady);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back, so the caller gets no RESULT_OK and nothing is saved.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_touch_playlistdetal, menu);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_playlistdetal);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rootView = findViewById(R.id.root);
        nameView = (TextView) findViewById(R.id.name);
        urlView = (TextView) findViewById(R.id.url);
        tagsGroup = (ChipGroup) findViewById(R.id.tags);
        internalEpgButton = (ButtonOnOff) findViewById(R.id.button_isallowinternalepg);
        // The anonymous subclass reads the internalEpgRow field at toggle time and shows or hides
        // that row on each toggle.
        internalEpgButton.setCallback(new OnOffCallback(this) {
            @Override
            public void onToggle(boolean value) {
                internalEpgRow.setVisibility(value ? View.VISIBLE : View.GONE);
            }
        });
        internalEpgRow = findViewById(R.id.row_internalepginfo);
        normalizeIconButton = (ButtonOnOff) findViewById(R.id.button_isnormalazeicon);
        playerButton = (ButtonInfo) findViewById(R.id.button_player);
        isNumericButton = (ButtonOnOff) findViewById(R.id.button_isnumeric);
        refreshTimeButton = (ButtonPopupInfo) findViewById(R.id.button_refreshtime);
        orderButton = (ButtonPopupInfo) findViewById(R.id.button_order);
        viewButton = (ButtonPopupInfo) findViewById(R.id.button_view);
        iconBackgroundButton = (ButtonPopupInfo) findViewById(R.id.button_iconbackground);
        catchupModeButton = (ButtonPopupInfo) findViewById(R.id.button_modecatchup);
        catchupDaysButton = (ButtonPopupInfo) findViewById(R.id.button_catchupdays);
        catchupDaysGroup =  findViewById(R.id.group_catchup_days);
        catchupTemplateGroup = findViewById(R.id.group_catchup_template);
        catchupTemplateView = (TextView) findViewById(R.id.catchup_template);
        // These aliases hold the same view objects as the fields above, so either name reaches the
        // same widget.
        nameInput = nameView;
        urlInput = urlView;
        tagsContainer = tagsGroup;
        showNumberSwitch = isNumericButton;
        internalEpgSwitch = internalEpgButton;
        normalizeIconSwitch = normalizeIconButton;
        refreshTimeSpinner = refreshTimeButton;
        orderSpinner = orderButton;
        viewModeSpinner = viewButton;
        iconBackgroundSpinner = iconBackgroundButton;
        catchupSpinner = catchupModeButton;
        playerView = playerButton;
        internalEpgInfo = internalEpgRow;

        //Прослушиваем фокус URL, для заполнения имени исходя из URL
        urlView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the URL field loses focus, the name is filled from the URL through
                // AndroidUtils.fillNameFromSource.
                if (!hasFocus)
                    AndroidUtils.fillNameFromSource(nameView, urlView);
            }
        });

        urlView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                invalidateOptionsMenu(); //Это позволит видет иконку проверки плейлиста при вводе текста
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //Настраиваем кнопку выбора плеера
        playerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker returns a string that is parsed into a PlayerSettings and stored as
                // the button's value, which savePlaylist casts back.
                AndroidUtils.showPlayerPickerDialog(v.getContext(), getString(R.string.player_video_play_through), true, true, true, new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        PlayerSettings player = new PlayerSettings((String) result);
                        playerButton.setText(PlayerSettings.getPlayerName(ActivityTouchEditPlaylist.this, player.mode));
                        playerButton.setValue(player);
                    }
                });
            }
        });

        //Настраиваем кнопку для выбора времени
        int[] durations = ChannelSettings.TIMESHIFT_SECONDS;
        String[] arrayValues = new String[durations.length];
        // Labels use integer division: 45 gives "45 sec", 1800 gives "30 min", 7200 gives "2
        // hours" and 5400 gives "1 hours".
        for (int i = 0; i < durations.length; i++) {
            int value = durations[i];
            // -1 - Никогда
            // 0 - Всегда
            // <60 - Секунд
            // <3600 - Минут
            // >= 3600 - Часов
            if (value==-1)
                arrayValues[i] = getString(R.string.never);
            else if (value==0)
                arrayValues[i] = getString(R.string.always);
            else if (value<60)
                arrayValues[i] = value + " sec";
            else if (value<3600)
                arrayValues[i] = (value / 60) + " min";
            else
                arrayValues[i] = (value /3600) + " hours";
        }
        refreshTimeButton.setListValues(arrayValues);

        //Кнока сортировки
        orderButton.listValues = TextUtil.getStrings(orderButton.getContext(), SortOrder.titleResIds);
        // Labels and icons follow SortOrder's resource arrays, so a position read back through
        // SortOrder.fromIndex matches the shown entry; the view and background buttons below
        // follow the same pattern.
        orderButton.listIcons = SortOrder.iconResIds;

        //Настраиваем кнопу отображения
        viewButton.listValues = TextUtil.getStrings(viewButton.getContext(), ViewMode.titleResIds);
        viewButton.listIcons = ViewMode.iconResIds;

        //Цвет иконки
        iconBackgroundButton.listValues = TextUtil.getStrings(iconBackgroundButton.getContext(), IconBackground.titleResIds);
        iconBackgroundButton.listIcons = IconBackground.iconResIds;

        //Настроим кнопку для текущего архива
        catchupModeButton.setListValues(CatchupMode.titles);

        //Настраиваем кнопку для кол-ва дней для архива
        String[] arrayCatchupValues = new String[14];
        // Fourteen labels, where position i means i+1 days, matching the +1 in savePlaylist and
        // the -1 in updateCatchup.
        for (int i = 0; i < 14; i++) {
            int day = i+1;
            arrayCatchupValues[i] = String.format(String.format(getResources().getQuantityString(R.plurals.days, day, day)));
        }
        catchupDaysButton.setListValues(arrayCatchupValues);

        //Теперь параметры
        Intent intent = getIntent();
        // The id defaults to 0 when absent, which isNewPlaylist treats as new; the factory
        // receives the same id.
        long sid = intent.getLongExtra("sidplaylist", 0L);
        ChannelSettings transferPlaylist = (ChannelSettings) getIntent().getSerializableExtra("playlist");

        //Создаем модель данных по плейлисту: берем из хранилища или создаем через фабрику
        ViewModelFactory factory = new ViewModelFactory(sid);
        // After recreation the provider returns the same model, so playlistData already exists and
        // the load task is not started again.
        ChannelEventModel model = new ViewModelProvider(this, factory).get(ChannelEventModel.class);
        viewModel = model;

        //Загружаем плейлист в фоне, если данных еще нет
        if (model.playlistData == null) {
            model.playlistData = new MutableLiveData<>();
            // The transferred playlist is null when the intent carries no "playlist" extra.
            SingleRunTask.start(new EventSaveTask(model, transferPlaylist));
        }
        //Следим за изменениями данных плейлиста
        model.playlistData.observe(this, new PlaylistDataCallback(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pushes the current form into the surviving model, and a recreated activity's new
        // observer then receives that latest value.
        savePlaylist();
    }
}
