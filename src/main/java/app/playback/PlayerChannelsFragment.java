/*
 * Shows the player's channel overlay: a column of tabs (all channels, bookmarks, history), a
 * channel list, and a program list that slides in from the right. The host activity must implement
 * PlayerController, and the fragment reads and writes that controller's PlaybackViewModel.
 * selectTab puts the tab's channels into viewModel.channels. The observer set up in setupLists
 * fills the channel adapter, scrolls to and focuses the playing channel, and calls updatePrograms,
 * which starts a ChannelProgramsTask in landscape or hides the program panel. An optional
 * auto-close timer is restarted by clicks and touches and closes the fragment through
 * commitFragment when it fires.
 */
package app.playback;

import app.callback.DualCallback;
import androidx.core.util.ObjectsCompat;
import app.core2.DelayedDispatcher;
import app.util3.AndroidUtils;
import app.core3.DateUtils2;
import app.core3.FileUtils;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import app.db.DatabaseHolder;
import app.db.entity.PlaylistChannel;
import app.db.entity.Program;
import app.db.entity.ProgramNotification;
import app.epg.ProgramMap;
import app.epg.ui.BaseLoadingFragment;
import app.player.list.BookmarkChannelRenderer;
import app.player.list.EpgProgramRenderer;
import app.player.list.PlaylistChannelRenderer;
import androidx.appcompat.content.res.AppCompatResources;
import app.settings.AppPreferences;
import app.task.BackgroundTask;
import app.util.TextUtils2;
import ui.recycler.ItemEventListener;
import ui.recycler.RenderAdapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.seltelor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PlayerChannelsFragment extends BaseLoadingFragment implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Tab last passed to selectTab; it is saved as the playlist source when a channel is switched
     * from this overlay, and onViewCreated opens that saved tab next time.
     */
    public PlaylistType currentTab;
    /**
     * Program of the row that last reported a focus change, used by focusCurrentProgram to choose
     * the row to focus.
     */
    public Program selectedProgram;
    /**
     * Guards hideProgramsPanel so the slide-out only runs while the panel counts as shown.
     */
    public boolean programsVisible;
    /**
     * Read once in onCreate; in portrait the program list is never loaded, and clicking a channel
     * switches to it at once.
     */
    public boolean portrait;
    public int screenWidth;
    public int tabsWidth;
    public int listWidth;
    /**
     * Pixel width left for the program panel, e.g. screen 1920, tabs 200, list 600 gives 1120.
     */
    public int programsWidth;

    public RecyclerView channelsList;
    public IconChannelView channelIcon;
    public RecyclerView programsList;
    public View tabsContainer;
    public View channelsContainer;
    public View programsContainer;
    public RenderAdapter channelsAdapter;
    public RenderAdapter programsAdapter;
    public View viewAllTab;
    public View bookmarksTab;
    public View historyTab;
    public View rootView;

    public ImageButton closeButton;

    public PlayerController player;
    public Handler handler;
    /**
     * Posted on handler 300 ms after focus lands on a channel other than the selected one.
     */
    public Runnable hidePrograms = new RefreshRunnable2(this);

    public EpgProgramRenderer programsCollection;
    /**
     * Null when the auto-close setting is 0 or less, so every use checks for null first.
     */
    public DelayedDispatcher closeTimer;
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch unconsumed, so lists still scroll and rows still
            // get clicks.
            resetCloseTimer();
            return false;
        }
    };

    @Override
    public void onAttach(Context context) {
        // The cast fails with a ClassCastException naming the context when the activity does not
        // implement PlayerController.
        super.onAttach(context);
        try {
            player = (PlayerController) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IPlayer");
        }
    }

    @Override
    public void onClick(View view) {
        // Any click counts as activity and restarts the auto-close timer before the click is
        // handled.
        resetCloseTimer();
        switch (view.getId()) {
            case R.id.button_controls:
                player.showControls();
                break;

            case R.id.button_close:
            case R.id.root:
                commitFragment();
                break;

            case R.id.tab_viewall:
                selectTab(PlaylistType.playlist);
                break;

            case R.id.tab_history:
                selectTab(PlaylistType.history);
                break;

            case R.id.tab_bookmarks:
                selectTab(PlaylistType.local_bookmarks);
                break;

            case R.id.button_live:
                // Scrolls to and focuses the channel that is playing now, not the one that is only
                // selected.
                selectChannel(player.getViewModel().getCurrentItem());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context activity = getActivity();
        screenWidth = FileUtils.getScreenWidth();
        tabsWidth = activity.getResources().getDimensionPixelOffset(R.dimen.player_channels_tabs_width);
        listWidth = activity.getResources().getDimensionPixelOffset(R.dimen.player_channels_list_width);
        // Computed once per instance; the panel width set in onViewCreated comes from this value.
        programsWidth = screenWidth - tabsWidth - listWidth;

        // No-argument Handler binds to the looper of the thread running onCreate, the main thread
        // here.
        handler = new Handler();
        programsVisible = false;

        portrait = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_player_listchannels, null);
        tabsContainer = rootView.findViewById(R.id.container_tabs);
        channelsContainer = rootView.findViewById(R.id.container_channels);
        programsContainer = rootView.findViewById(R.id.container_programs);

        channelsList = rootView.findViewById(R.id.recyclerview_listchannels);

        channelIcon = rootView.findViewById(R.id.icon_channel);
        programsList = rootView.findViewById(R.id.recyclerview_listprograms);

        viewAllTab = rootView.findViewById(R.id.tab_viewall);
        bookmarksTab = rootView.findViewById(R.id.tab_bookmarks);
        historyTab = rootView.findViewById(R.id.tab_history);

        closeButton = rootView.findViewById(R.id.button_close);
        closeButton.setOnClickListener(this);
        rootView.findViewById(R.id.button_controls).setOnClickListener(this);
        rootView.findViewById(R.id.button_live).setOnClickListener(this);
        rootView.findViewById(R.id.root).setOnClickListener(this);

        TextView dayTextView = rootView.findViewById(R.id.day);
        // Header shows the weekday of the app's timestamp in upper case.
        dayTextView.setText(DateUtils2.getWeekdayName(BaseApplication.getTimestamp()).toUpperCase());

        if (AppPreferences.getChannelsAutoCloseSec() > 0) {
            // Setting is in seconds, the dispatcher takes milliseconds: 15 becomes 15000.
            closeTimer = new DelayedDispatcher(AppPreferences.getChannelsAutoCloseSec() * 1000L, new DelayedDispatcher.Listener() {
                @Override
                public void onFire(int requestCode, Object[] array) {
                    commitFragment();
                }
            });
            // Touch listeners are attached only when a timer exists, since their only job is
            // restarting it.
            rootView.setOnTouchListener(touchListener);
            channelsList.setOnTouchListener(touchListener);
            programsList.setOnTouchListener(touchListener);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Slides tabs and channel list back off the left edge by their own widths and hides the
        // program panel.
        tabsContainer
                .animate()
                .setDuration(300)
                .translationX(-tabsWidth)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        channelsContainer
                .animate()
                .setDuration(300)
                .translationX(-listWidth)
                .start();
        hideProgramsPanel();
    }

    @Override
    public void onPause() {
        super.onPause();

        ActivityTouchBase activity = (ActivityTouchBase) getActivity();
        activity.hideSystemUi();
        // Calls reset on the timer, as when a reminder dialog opens, so it has no reason to close
        // the overlay while the fragment is paused.
        if (closeTimer != null)
            closeTimer.reset();
    }

    @Override
    public void onResume() {
        super.onResume();

        ActivityTouchBase activity = (ActivityTouchBase) getActivity();
        activity.applyTransparentBars();
        // Restarts the auto-close countdown each time the fragment comes back.
        resetCloseTimer();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before selectTab below, because the channels observer and adapters it creates
        // receive the tab's list.
        setupLists();

        final boolean hasBookmarks = ((PlaylistData) PlaylistManager.getInstance().getPlaylist()).playlist.hasActive();
        boolean hasHistory = false;
        Iterator<PlaylistChannel> iterator = ((PlaylistData) PlaylistManager.getInstance().getPlaylist()).playlist.iterator();
        while (iterator.hasNext()) {
            PlaylistChannel channel = iterator.next();
            // History exists when at least one visible channel has a use time above zero; the loop
            // stops at the first such channel.
            if (!channel.hidden && channel.useTime > 0L) {
                hasHistory = true;
                break;
            }
        }

        // selectTab below sets enabled and focusable on all three tabs, so its state is the one
        // that lasts.
        if (hasBookmarks || hasHistory) {
            bookmarksTab.setEnabled(true);
            historyTab.setEnabled(true);
            viewAllTab.setEnabled(false);
        }

        // All tabs start hidden; the all-channels tab is shown only next to bookmarks or history,
        // so with neither there are no tabs at all.
        viewAllTab.setVisibility(View.GONE);
        bookmarksTab.setVisibility(View.GONE);
        historyTab.setVisibility(View.GONE);
        if(hasBookmarks) {
            bookmarksTab.setVisibility(View.VISIBLE);
            viewAllTab.setVisibility(View.VISIBLE);
        }
        if(hasHistory) {
            historyTab.setVisibility(View.VISIBLE);
            viewAllTab.setVisibility(View.VISIBLE);
        }

        viewAllTab.setOnClickListener(this);
        bookmarksTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);

        // Reopens the tab saved in the playlist source and fills the channel list through the
        // LiveData observer.
        selectTab(((PlaylistData) PlaylistManager.getInstance().getPlaylist()).playlist.source);

        // Start positions off screen: tabs and list to the left by their widths, programs to the
        // right by the full screen width.
        tabsContainer.setTranslationX(-tabsWidth);
        channelsContainer.setTranslationX(-listWidth);
        programsContainer.setTranslationX(screenWidth);
        programsContainer.setLayoutParams(new FrameLayout.LayoutParams(programsWidth, FrameLayout.LayoutParams.MATCH_PARENT));

        tabsContainer
                .animate()
                .setDuration(300)
                .translationX(0)
                .start();

        // Stops any running animation on the list before starting the decelerating slide-in.
        channelsContainer.clearAnimation();
        TextUtils2.startDecelerateAnimation(channelsContainer
                .animate()
                .setDuration(300)
                .translationX(0));
    }

    /**
     * Finds the row of selectedProgram, falling back to 0 when the list is empty or the program is
     * gone, and focuses it through programsHandler; with no program it focuses the list itself.
     */
    public final void focusCurrentProgram() {
        if (selectedProgram != null) {
            int seekIndex = 0;
            if (programsAdapter.items.size() > 0) {
                int index = programsAdapter.items.indexOf(selectedProgram);
                if (index > -1) {
                    seekIndex = index;
                }
            }
            programsHandler.sendMessage(programsHandler.obtainMessage(seekIndex));
        } else {
            programsList.requestFocus();
        }
    }

    public final void focusCurrentChannel() {
        PlaylistChannel selectedChannel = player.getViewModel().getSelectedItem();
        // Sending through the handler queues the focus step until after the current call returns.
        channelsHandler.sendMessage(channelsHandler.obtainMessage(indexOfChannel(selectedChannel)));
    }

    /**
     * Returns 0 for a null channel, an empty adapter or a channel not in the list; e.g. a channel
     * at position 7 returns 7.
     */
    public final int indexOfChannel(PlaylistChannel channel) {
        if (channel != null) {
            int channelsCount = channelsAdapter.items.size();
            if (channelsCount > 0) {
                int seekIndex = channelsAdapter.items.indexOf(channel);
                if (seekIndex > -1)
                    return seekIndex;
            }
        }
        return 0;
    }

    // focuses the row at the adapter position given in msg.what
    public Handler channelsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int index = msg.what;
            // findViewByPosition returns null for a row that is not laid out, and then nothing
            // gets focus.
            View child = ((LinearLayoutManager) channelsList.getLayoutManager()).findViewByPosition(index);
            if (child != null) {
                forceFocus(PlayerChannelsFragment.this, child);
            }
            return true;
        }
    });

    /**
     * Same as channelsHandler, for rows of the program list.
     */
    public Handler programsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int index = msg.what;
            View child = ((LinearLayoutManager) programsList.getLayoutManager()).findViewByPosition(index);
            if (child != null) {
                forceFocus(PlayerChannelsFragment.this, child);
            }
            return true;
        }
    });

    /**
     * A view that is not focusable in touch mode cannot take focus in touch mode, so the flag is
     * on only for the requestFocus call and then turned off again.
     */
    public static void forceFocus(PlayerChannelsFragment fragment, View child) {
        if (child != null) {
            child.setFocusableInTouchMode(true);
            child.requestFocus();
            child.setFocusableInTouchMode(false);
        }
    }

    /**
     * Posts to the dispatcher with no arguments; its listener closes the fragment when it fires.
     * Does nothing without a timer.
     */
    public final void resetCloseTimer() {
        if (closeTimer != null) {
            closeTimer.post(null);
        }
    }

    public final void setupLists() {
        final Context activity = getActivity();
        final PlaybackViewModel viewModel = player.getViewModel();

        // Divider only on Lollipop or later; the same decoration object is added to both lists.
        if (FileUtils.isLollipopOrLater()) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
            Drawable mDivider = AppCompatResources.getDrawable(activity, R.drawable.layer_player_devider);
            itemDecoration.setDrawable(mDivider);
            channelsList.addItemDecoration(itemDecoration);
            programsList.addItemDecoration(itemDecoration);
        }

        //channelsList
        channelsList.setLayoutManager(new LinearLayoutManager(activity));
        channelsAdapter = new RenderAdapter();

        final PlaylistChannelRenderer channelRenderer = new PlaylistChannelRenderer(PlaylistChannel.class, channelsAdapter,
                false);
        final BookmarkChannelRenderer bookmarkRenderer = new BookmarkChannelRenderer(channelsAdapter);

        // Both renderers share one adapter, so channel rows may come from either of them.
        channelsAdapter.registerRenderer(channelRenderer);
        channelsAdapter.registerRenderer(bookmarkRenderer);

        channelsAdapter.listener = new ItemEventListener() {
            @Override
            public void onItemBind(Object item, View view) {
            }

            @Override
            public void onItemFocusChange(Object item, final View view, boolean focused, int position) {
                if (!focused)
                    return;

                PlaylistChannel channel = (PlaylistChannel) item;
                PlaybackViewModel viewModel = player.getViewModel();
                // Program rows can be selected only when the focused channel is the one playing
                // now.
                programsCollection.selectable = ObjectsCompat.equals(channel, viewModel.getCurrentItem());
                // Moving focus to another channel makes it the state listener target, clears every
                // pending post on handler and schedules hidePrograms after 300 ms, so fast
                // scrolling acts only on the channel focused last.
                if (!ObjectsCompat.equals(channel, viewModel.getSelectedItem())) {
                    viewModel.addStateListener(channel);
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(hidePrograms, 300);
                }
            }

            @Override
            public void onItemMenuClick(Object item, View view) {

            }

            @Override
            public void onItemClick(Object item, View view) {
                PlaylistChannel channel = (PlaylistChannel) item;
                PlaybackViewModel viewModel = player.getViewModel();
                long channelId = channel.channelId;
                HashMap map = (ProgramMap) viewModel.epgLoader.liveData.getValue();
                // Looks up the channel's id in the current EPG map; a missing map or a missing
                // entry both count as no programs.
                boolean hasPrograms = map != null && map.get(channelId) != null;
                // switch right away when there is no program list to show, or in portrait
                if (!hasPrograms && !channel.isCatchupEnabled() || portrait) {
                    // Saves the current tab as the playlist source before switching, so the same
                    // tab opens next time.
                    PlaylistType type = currentTab;
                    PlaylistData playlist = (PlaylistData) PlaylistManager.getInstance().getPlaylist();
                    playlist.playlist.source = type;
                    PlaylistManager.savePlaylist(playlist);
                    player.switchChannel(channel, true, false);
                }
                // The clicked row takes focus whether or not the channel was switched.
                forceFocus(PlayerChannelsFragment.this, view);
            }

            @Override
            public void onItemLongClick(Object item, View view) {

            }
        };
        channelsList.setAdapter(channelsAdapter);

        //programsList
        programsList.setLayoutManager(new LinearLayoutManager(activity));
        programsAdapter = new RenderAdapter();
        // Program clicks also go through PlayerController.ProgramClickHandler, built on this view
        // model.
        programsCollection = new EpgProgramRenderer(Program.class, programsAdapter, new PlayerController.ProgramClickHandler(viewModel));
        programsAdapter.registerRenderer(programsCollection);
        programsAdapter.listener = new ItemEventListener() {
            @Override
            public void onItemBind(Object item, View view) {

            }

            @Override
            public void onItemFocusChange(Object item, View view, boolean focused, int position) {
                // Runs on focus loss as well as gain, so selectedProgram holds the last row whose
                // focus changed.
                selectedProgram = (Program) item;
            }

            @Override
            public void onItemMenuClick(Object item, View view) {

            }

            @Override
            public void onItemClick(Object item, View view) {
                Program program = (Program) item;
                PlaylistChannel channel = player.getViewModel().getSelectedItem();

                // Three cases: a live program switches to its channel; a finished program (start
                // and end both before now) on a catch-up channel plays from the archive; a future
                // program opens a reminder dialog. A finished program on a channel without
                // catch-up does nothing.
                if (program.isLive()) {
                    PlaylistType type = currentTab;
                    PlaylistData playlist = (PlaylistData) PlaylistManager.getInstance().getPlaylist();
                    playlist.playlist.source = type;
                    PlaylistManager.savePlaylist(playlist);
                    player.switchChannel(channel, true, false);
                } else if (channel.isCatchupEnabled() && program.startTime < BaseApplication.getTimestamp() && program.endTime < BaseApplication.getTimestamp()) {
                    player.playProgram(channel, program, true);
                } else if (program.isFuture()) {
                    // Calls reset on the timer while the dialog is open; accepting calls
                    // resetCloseTimer again.
                    if (closeTimer != null) {
                        closeTimer.reset();
                    }

                    //reminder
                    final DualCallback listener = new DualCallback() {
                        @Override
                        public void onAccept() {
                            // isAdded guards against the dialog answering after the fragment has
                            // left its activity.
                            if (isAdded()) {
                                programsAdapter.notifyDataSetChanged();
                                resetCloseTimer();
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if (isAdded()) {
                                // Reloads the notification ids from the database into the loader.
                                viewModel.epgLoader.allowedIds = DatabaseHolder.getInstance().getNotificationDao().getNotificationSids();
                            }
                        }
                    };
                    // An existing reminder offers removal, otherwise an add dialog is shown with
                    // the channel's id, name and icon.
                    if (viewModel.epgLoader.containsProgram(channel, program)) {
                        ProgramNotification.showRemoveDialog(
                                getActivity(),
                                channel.channelConfig.name,
                                program,
                                listener
                        );
                    } else {
                        ProgramNotification.showAddDialog(
                                getActivity(),
                                channel.getSid(),
                                channel.channelConfig.name,
                                channel.resolveIcon(viewModel.epgLoader.liveData.getValue()),
                                program,
                                listener
                        );
                    }
                }
            }

            @Override
            public void onItemLongClick(Object item, View view) {

            }
        };
        programsList.setAdapter(programsAdapter);

        viewModel.epgLoader.liveData.observe(getViewLifecycleOwner(), new Observer<ProgramMap>() {
            @Override
            public void onChanged(ProgramMap result) {
                // Each EPG update goes to both renderers and redraws the channel rows; the
                // programs are reloaded for the playing channel only when updateCount equals 1.
                channelRenderer.programMap = result;
                bookmarkRenderer.programMap = result;
                channelsList.getAdapter().notifyDataSetChanged();
                if (player.getViewModel().epgLoader.updateCount == 1) {
                    PlaybackViewModel viewModel = player.getViewModel();
                    viewModel.addStateListener(viewModel.getCurrentItem());
                    updatePrograms();
                }
            }
        });

        // Makes sure the LiveData exists before observing; selectTab applies the same check before
        // writing it.
        if (viewModel.channels == null) {
            viewModel.channels = new MutableLiveData<>();
        }
        viewModel.channels.observe(getViewLifecycleOwner(), new Observer<List<PlaylistChannel>>() {
            @Override
            public void onChanged(List<PlaylistChannel> result) {
                // Replaces the whole list, then moves selection and focus to the playing channel
                // and reloads its programs.
                channelsAdapter.clearItems();
                channelsAdapter.addItems(result);

                PlaybackViewModel viewModel = player.getViewModel();
                viewModel.addStateListener(viewModel.getCurrentItem());
                selectChannel(player.getViewModel().getCurrentItem());

                updatePrograms();
            }
        });
    }

    public final void selectChannel(PlaylistChannel channel) {
        int seekIndex = indexOfChannel(channel);
        ((LinearLayoutManager) channelsList.getLayoutManager()).scrollToPositionWithOffset(seekIndex, 0);
        channelsHandler.sendMessage(channelsHandler.obtainMessage(seekIndex));
    }

    public final void updatePrograms() {
        boolean startLoading = false;

        // Expects getSelectedItem to be non-null in landscape. Programs load when the EPG has an
        // id for the channel or the channel has catch-up; otherwise the panel is hidden.
        if (!portrait) {
            PlaylistChannel selectedChannel = player.getViewModel().getSelectedItem();
            Long channelId = player.getViewModel().epgLoader.getChannelId(selectedChannel.channelId);
            if (channelId != null || selectedChannel.isCatchupEnabled()) {
                BackgroundTask.start(new ChannelProgramsTask(this, channelId, selectedChannel));
                startLoading = true;
            }
        }

        if (!startLoading) {
            hideProgramsPanel();
        }
    }

    public final void selectTab(final PlaylistType type) {
        // The active tab is disabled and not focusable so it cannot be picked again; the other two
        // are enabled and focusable. Types not matched fall back to the all-channels layout.
        currentTab = type;

        switch (type) {
            case local_bookmarks:
                viewAllTab.setEnabled(true);
                bookmarksTab.setEnabled(false);
                historyTab.setEnabled(true);

                viewAllTab.setFocusable(true);
                bookmarksTab.setFocusable(false);
                historyTab.setFocusable(true);
                break;

            case history:
                viewAllTab.setEnabled(true);
                bookmarksTab.setEnabled(true);
                historyTab.setEnabled(false);

                viewAllTab.setFocusable(true);
                bookmarksTab.setFocusable(true);
                historyTab.setFocusable(false);
                break;

            case playlist:
            default:
                viewAllTab.setEnabled(false);
                bookmarksTab.setEnabled(true);
                historyTab.setEnabled(true);

                viewAllTab.setFocusable(false);
                bookmarksTab.setFocusable(true);
                historyTab.setFocusable(true);
                break;
        }

        PlaybackViewModel viewModel = player.getViewModel();
        if (viewModel.channels == null) {
            viewModel.channels = new MutableLiveData<>();
        }
        // setValue hands the tab's channels to the observer in setupLists; LiveData requires this
        // call on the main thread.
        viewModel.channels.setValue(((PlaylistData) PlaylistManager.getInstance().getPlaylist()).getChannelsFor(type));
    }

    public final void hideProgramsPanel() {
        // The flag is cleared as soon as the slide-out starts, so calls made during the animation
        // do nothing; RefreshTask runs when it ends.
        if (programsVisible) {
            programsContainer.clearAnimation();
            programsContainer
                    .animate()
                    .setDuration(300)
                    .translationX(screenWidth)
                    .withEndAction(new RefreshTask(this))
                    .start();
            programsVisible = false;
        }
    }
}
