/*
 * Hosts touch-screen playback, turning remote keys, typed digits and gestures into channel
 * switches, seeks and overlay fragments over the player. Channel switches and seeks are posted to
 * one Handler, so a newer request cancels a pending one; both end in showChannel or the seek task,
 * which reset the view model's playback session and call onChannelChanged. Overlays are fragments
 * added to content_frame: the live and player controls under the tags LC and PC, and the channel
 * list with no tag; removeFragments clears all three. Player access and several hooks are empty or
 * return null here and are filled in by subclasses.
 */
package app.playback;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.Visibility;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core2.ArgsTask;
import app.core2.DelayedDispatcher;
import app.core3.FileUtils;
import app.core3.KeySender;
import app.db.entity.PlaylistChannel;
import app.db.entity.Program;
import app.db.model.Playlist;
import app.epg.EpgCacheManager;
import app.epg.ProgramWindow;
import app.modes.PlayerAction;
import app.settings.AppPreferences;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.seltelor.lazyiptvdeluxe.widgets.ExtendedProgressView;
import com.seltelor.lazymediaplayer.loading.LoadingView;

import java.util.List;

import player.ui.BasePlayer;
import player.ui.PlayerHost;

public class TouchPlayerActivity extends ActivityTouchBase implements PlayerController, PlayerHost {

    /**
     * Live channels overlay. It is set by showLiveFragment and nulled by removeFragments, and
     * dispatchKeyEvent moves focus inside it.
     */
    public PlayerChannelsFragment controlsFragment;
    /**
     * Channel info overlay, added with no tag, so isNoFragmentShown does not count it;
     * removeFragments removes it through this reference.
     */
    public PlayerInfoFragment channelListFragment;
    /**
     * Player controls overlay, added under tag PC. dispatchKeyEvent offers it the keys the live
     * overlay did not consume.
     */
    public SeekController playerFragment;

    /**
     * Digits typed so far, held as one number; 0 means no entry is in progress. Example: keys 1
     * then 2 give 12.
     */
    public int channelNumberInput = 0;
    /**
     * Runs the pending channel switch or seek. Both are posted here, so each new request cancels
     * the previous one.
     */
    public Handler handler = new Handler();
    /**
     * Kept apart from handler so that clearing a number entry does not cancel a pending switch or
     * seek, and the reverse.
     */
    public Handler numberInputHandler = new Handler();

    public PlaybackViewModel channelViewModel;

    public LoadingView loadingView;
    public View controlsView;
    public View closeButton;
    public View channelNumberView;
    public TextView channelNumberText;

    public View volumeContainer;
    public ExtendedProgressView volumeProgress;
    public View brightnessContainer;
    public ExtendedProgressView brightnessProgress;

    /**
     * Hides the volume bar when the delay of 1000 runs out after a post. INVISIBLE keeps the bar's
     * layout space.
     */
    public DelayedDispatcher volumeHideTimer = new DelayedDispatcher(1000, new DelayedDispatcher.Listener() {
        @Override
        public void onFire(int suggestionId, Object[] data) {
            volumeContainer.setVisibility(View.INVISIBLE);
        }
    });

    /**
     * Same as the volume timer, for the brightness bar.
     */
    public DelayedDispatcher brightnessHideTimer = new DelayedDispatcher(1000, new DelayedDispatcher.Listener() {
        @Override
        public void onFire(int suggestionId, Object[] data) {
            brightnessContainer.setVisibility(View.INVISIBLE);
        }
    });

    /**
     * 300 ms fades, created only on Lollipop and later. Each overlay's transition setters sit
     * behind the same check.
     */
    public Transition exitTransition;
    public Transition enterTransition;

    /**
     * Seek posted by scheduleSeek. args[0] is an offset from the current program's start; for
     * example, a program start of 1000000 and an offset of 60000 give a session position of
     * 1060000.
     */
    public ArgsTask channelSeekTask = new ArgsTask() {
        @Override
        public void run() {
            long seekPosition = (Long) args[0];
            // The pause hook runs before the session is touched.
            onPlaybackPaused();

            channelViewModel.playbackSession.reset();

            // seek relative to the start of the current program
            PlaybackTimer session = channelViewModel.playbackSession;
            // Without a program, only the seeking flag is set and the position is whatever reset
            // left.
            if (session.program != null) {
                long playPosition = session.program.startTime + seekPosition;
                session.position = playPosition;
            }
            session.seeking = true;
            session.update();

            onChannelChanged();
        }
    };

    /**
     * Switch posted by scheduleChannelSwitch. args holds the channel and a Boolean, and the
     * Boolean reaches showChannel as its loading flag, which removes the overlays.
     */
    public ArgsTask channelSwitchTask = new ArgsTask() {
        @Override
        public void run() {
            PlaylistChannel channel = (PlaylistChannel) args[0];
            boolean tshift = (Boolean) args[1];

            showChannel(channel, tshift);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window features above are requested before this call because they must come before
        // any content is set.
        super.onCreate(savedInstanceState);
        // The player_landscape preference locks landscape; otherwise the sensor picks the
        // orientation.
        boolean showFullscreen = AppPreferences.getBoolean2("player_landscape", false);
        if (!showFullscreen)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        channelViewModel = new ViewModelProvider(this).get(PlaybackViewModel.class);
        // Runs only on a fresh start. The ViewModel outlives configuration changes, so a recreated
        // activity keeps the loader it already set up.
        if (savedInstanceState == null) {
            // load the channels of the current playlist
            PlaylistData playlistData = PlaylistManager.getPlaylistState().getData();
            EpgCacheManager loader = channelViewModel.epgLoader;
            Playlist playlist = playlistData.playlist;
            // The loader receives the current playlist and its last-change time before refresh().
            loader.updateTime = playlist.lastChanged;
            loader.lastTime = -1L;
            loader.playlist = playlist;
            loader.refresh();
        }
        if (FileUtils.isLollipopOrLater()) {
            enterTransition = new Fade(Visibility.MODE_IN).setDuration(300);
            exitTransition = new Fade(Visibility.MODE_OUT).setDuration(300);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the view model's EPG loader together with the activity.
        channelViewModel.epgLoader.stop();
        PlaylistManager playlistManager = PlaylistManager.instance;
        // unrestricted screen rotation
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // The timers and both handlers are cleared so that no hide, switch, seek or number-confirm
        // task runs after destruction.
        volumeHideTimer.reset();
        brightnessHideTimer.reset();
        handler.removeCallbacksAndMessages(null);
        numberInputHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        // Reapplied on every resume because the system can clear these flags while the activity is
        // away.
        super.onResume();
        // Enable immersive mode for Android 4.4 and above.
        this.getWindow().getDecorView().setSystemUiVisibility(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION :
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first cancels an unfinished channel number and is consumed; otherwise it goes on to
        // normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (channelNumberInput > 0) {
                channelNumberInput = 0;
                channelNumberView.setVisibility(View.GONE);
                numberInputHandler.removeCallbacksAndMessages(null);
                return true;
            }
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                // Appends the digit. The result is kept only while it has at most
                // getNumberInputLength() digits: with a length of 3, input 12 plus key 5 gives
                // 125, which is below 1000 and passes, while a fourth digit is dropped.
                int number = channelNumberInput * 10 + (keyCode - KeyEvent.KEYCODE_0);
                if (number < Math.pow(10, getNumberInputLength())) {
                    channelNumberInput = number;
                    channelNumberView.setVisibility(View.VISIBLE);
                    channelNumberText.setText(String.valueOf(channelNumberInput));
                    // Each digit restarts the 1000 ms pause, so ChannelNumberConfirmTask runs only
                    // after the last digit.
                    numberInputHandler.removeCallbacksAndMessages(null);
                    numberInputHandler.postDelayed(new ChannelNumberConfirmTask(this), 1000);
                }
                break;
        }
        // Navigation keys act only while neither the LC nor the PC overlay is shown.
        if (isNoFragmentShown()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    handleKeyAction(AppPreferences.getLeftKeyAction());
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    handleKeyAction(AppPreferences.getRightKeyAction());
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    handleKeyAction(AppPreferences.getUpKeyAction());
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    handleKeyAction(AppPreferences.getDownKeyAction());
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    handleKeyAction(AppPreferences.getOkAction());
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    handleKeyAction(AppPreferences.getOkAction());
                    break;
                case KeyEvent.KEYCODE_MENU:
                    handleKeyAction(AppPreferences.getMenuAction());
                    break;
                case KeyEvent.KEYCODE_CHANNEL_UP:
                    // Channel keys pass true, so the channel list appears along with the switch.
                    switchToPreviousChannel(true);
                    break;
                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                    switchToNextChannel(true);
                    break;
                case KeyEvent.KEYCODE_TAB:
                    showPlayerFragment();
                    break;
            }
        }
        // Every key is handed to the base class, even one handled above; the only exception is a
        // back key that cleared a number.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps an action by its ordinal, so reordering PlayerAction changes what each key and gesture
     * does. Ordinal 0 and any ordinal above 6 do nothing.
     */
    public void handleKeyAction(PlayerAction action) {
        switch (action.ordinal()) {
            case 1:
                showLiveFragment();
                break;
            case 2:
                showPlayerFragment();
                break;
            case 3:
                showChannelList();
                break;
            case 4:
                // Previous and next show the channel list only when no overlay is open.
                switchToPreviousChannel(isNoFragmentShown());
                break;
            case 5:
                switchToNextChannel(isNoFragmentShown());
                break;
            case 6:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the volume key through KeySender on a worker thread, then shows the music stream level
     * as a percent. Example: level 7 of a maximum of 15 gives 46.
     */
    public void adjustVolume(boolean volumeUp) {
        // Check if adjust volume allowed
        if (AppPreferences.getBoolean2("allow_volume", true)) {
            if (volumeUp)
                new Thread(new KeySender(KeyEvent.KEYCODE_VOLUME_UP)).start();
            else
                new Thread(new KeySender(KeyEvent.KEYCODE_VOLUME_DOWN)).start();
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volumeContainer.setVisibility(View.VISIBLE);
            volumeProgress.setProgress((int) (100f * currentVolume / maxVolume));
            // Posting the timer hides the bar after its delay.
            volumeHideTimer.post(null);
        }
    }

    /**
     * Steps the window brightness by 0.05 within the range 0 to 1 and shows the bar.
     */
    public void adjustBrightness(boolean brightnessUp) {
        // Check if adjust brightness allowed
        if (AppPreferences.getBoolean2("allow_brightness", true)) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Rounds to two decimals to drop float drift, so 0.55000001 becomes 0.55 and repeated
            // steps stay on the 0.05 grid.
            float currentBrightness = (float) (Math.round((layoutParams.screenBrightness * 100.0)) / 100.0);
            // -1 means the window follows the system brightness. It is treated as 0.5, so the
            // first step gives 0.55 or 0.45.
            if (currentBrightness == -1)
                currentBrightness = 0.5f;
            if (brightnessUp) {
                // A step past the range leaves the brightness unchanged: from 0.98, the result
                // 1.03 exceeds 1 and is skipped.
                if (currentBrightness + 0.05f <= 1.0f) {
                    layoutParams.screenBrightness = currentBrightness + 0.05f;
                    getWindow().setAttributes(layoutParams);
                }
            } else {
                if (currentBrightness - 0.05f >= 0.0f) {
                    layoutParams.screenBrightness = currentBrightness - 0.05f;
                    getWindow().setAttributes(layoutParams);
                }
            }
            brightnessContainer.setVisibility(View.VISIBLE);
            brightnessProgress.setProgress((int) (100 * layoutParams.screenBrightness));
            brightnessHideTimer.post(null);
        }
    }

    /**
     * Only the tagged overlays LC and PC count; the channel list fragment has no tag.
     */
    public final boolean isNoFragmentShown() {
        Fragment channelFrag = getSupportFragmentManager().findFragmentByTag("LC");
        Fragment playerFrag = getSupportFragmentManager().findFragmentByTag("PC");
        return channelFrag == null && playerFrag == null;
    }

    /**
     * Removes the channel list by reference and the other two overlays by tag, and nulls each
     * field so later code treats them as gone.
     */
    public void removeFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null && this.channelListFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this.channelListFragment);
            transaction.commit();
            channelListFragment = null;
        }
        fragmentManager = getSupportFragmentManager();
        Fragment frag = fragmentManager.findFragmentByTag("LC");
        if (frag != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(frag);
            transaction.commit();
            controlsFragment = null;
        }
        fragmentManager = getSupportFragmentManager();
        frag = fragmentManager.findFragmentByTag("PC");
        if (frag != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(frag);
            transaction.commit();
            playerFragment = null;
        }
    }

    /**
     * Fades the close button out over 1200 ms. A tap makes it opaque again and finishes the
     * activity.
     */
    public void setCloseButton(ImageView view) {
        closeButton = view;
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeButton.animate().alpha(1f).setDuration(50).start();
                finish();
            }
        });
        closeButton.animate().alpha(0f).setDuration(1200).start();
    }

    /**
     * Refreshes the channel list in place while one exists and its hidden flag is false. Otherwise
     * a new list is added, so repeated switches do not stack lists.
     */
    public final void showChannelList() {
        if (channelListFragment != null && !channelListFragment.hidden) {
            channelListFragment.refreshInfo();
        } else {
            channelListFragment = new PlayerInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("channel", null);
            channelListFragment.setArguments(bundle);
            if (FileUtils.isLollipopOrLater()) {
                channelListFragment.setEnterTransition(enterTransition);
                channelListFragment.setExitTransition(exitTransition);
            }
            FragmentManager fragManager = getSupportFragmentManager();
            if (fragManager != null) {
                FragmentTransaction transaction = fragManager.beginTransaction();
                transaction.add(R.id.content_frame, channelListFragment, null);
                transaction.commit();
            }
        }
    }

    /**
     * Handles key-down focus moves inside the live overlay, then offers the key to the player
     * controls, then to the base class; the first of these that consumes the key ends the chain.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consumed = false;
        if (controlsFragment != null && controlsFragment.isAdded() && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Any key down restarts the overlay's close timer.
            controlsFragment.resetCloseTimer();
            View focus = controlsFragment.getActivity().getCurrentFocus();
            PlaybackViewModel channelViewModel = controlsFragment.player.getChannelViewModel();
            if (focus != null) {
                // The focus move depends on the focused view: a header button, a program row or a
                // channel row.
                switch (focus.getId()) {
                    case R.id.button_live:
                    case R.id.tab_viewall:
                    case R.id.tab_bookmarks:
                    case R.id.button_close:
                    case R.id.button_controls:
                        // From a header button, right goes to the channels; left goes to the
                        // programs when they are shown, else to the channels.
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                controlsFragment.focusCurrentChannel();
                                consumed = true;
                                break;
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (controlsFragment.programsVisible) {
                                    controlsFragment.focusCurrentProgram();
                                    consumed = true;
                                } else {
                                    controlsFragment.focusCurrentChannel();
                                    consumed = true;
                                }
                                break;
                        }
                        break;
                    case R.id.root_program:
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                controlsFragment.focusCurrentChannel();
                                consumed = true;
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                controlsFragment.closeButton.requestFocus();
                                consumed = true;
                                break;
                        }
                        break;
                    case R.id.root_channel:
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                            case KeyEvent.KEYCODE_ENTER:
                                if (controlsFragment.programsVisible) {
                                    controlsFragment.focusCurrentProgram();
                                    consumed = true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (controlsFragment.programsVisible) {
                                    controlsFragment.focusCurrentProgram();
                                    consumed = true;
                                } else {
                                    controlsFragment.closeButton.requestFocus();
                                    consumed = true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                PlaylistChannel channel = controlsFragment.player
                                        .getChannelViewModel().getSelectedItem();
                                // Down on the last row wraps to the playlist's first channel.
                                // Other rows fall through to normal focus movement.
                                int position = controlsFragment.channelsAdapter.indexOfItem(channel);
                                if (position == controlsFragment.channelsAdapter.items.size() - 1) {
                                    // wrap around to the first channel
                                    List<PlaylistChannel> channels = PlaylistManager.getPlaylistState()
                                            .getData().getChannels();
                                    channel = channels != null ? channels.get(0) : null;
                                    controlsFragment.selectChannel(channel);
                                    controlsFragment.focusCurrentChannel();
                                    consumed = true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_UP:
                                channel = controlsFragment.player
                                        .getChannelViewModel().getSelectedItem();
                                position = controlsFragment.channelsAdapter.indexOfItem(channel);
                                // Up on the first row wraps to the playlist's last channel.
                                if (position == 0) {
                                    // wrap around to the last channel
                                    List<PlaylistChannel> channels = PlaylistManager.getPlaylistState()
                                            .getData().getChannels();
                                    channel = channels != null ? channels.get(channels.size() - 1) : null;
                                    controlsFragment.selectChannel(channel);
                                    controlsFragment.focusCurrentChannel();
                                    consumed = true;
                                }
                                break;
                        }
                        break;
                }
            }
        }
        if (consumed) {
            return true;
        }
        if (playerFragment != null) {
            if (playerFragment.handleKey(event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Binds the swipe bars. It must run before adjustVolume or adjustBrightness, which use these
     * fields.
     */
    public void initSwipeOption(View view) {
        volumeContainer = view.findViewById(R.id.container_volume);
        volumeProgress = (ExtendedProgressView) view.findViewById(R.id.progress_volume);
        brightnessContainer = view.findViewById(R.id.container_brightness);
        brightnessProgress = (ExtendedProgressView) view.findViewById(R.id.progress_brightness);
    }

    /**
     * Back removes the last fragment in the manager's list, one overlay per press, and closes the
     * activity only when none are left.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null && fragmentManager.getFragments().size() > 0) {
            Fragment fragment = fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Overlays are dropped on rotation and on other configuration changes.
        removeFragments();
    }

    /**
     * Replaces any overlay with player controls under tag PC; the full variant is chosen only when
     * the player is fullscreen and the view model is ready. It needs a subclass whose getPlayer()
     * returns a player.
     */
    @Override
    public void showPlayerFragment() {
        // clear any previous fragments
        removeFragments();

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            playerFragment = getPlayer().isFullscreen() && channelViewModel.isReady() ?
                    new PlayerControlsFragment() : new PlayerControlsFragment2();
            if (FileUtils.isLollipopOrLater()) {
                playerFragment.setEnterTransition(enterTransition);
                playerFragment.setExitTransition(exitTransition);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content_frame, playerFragment, "PC");
            transaction.commit();
        }
    }

    /**
     * Replaces any overlay with the live channels overlay under tag LC.
     */
    @Override
    public void showLiveFragment() {
        // clear any previous fragments
        removeFragments();

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            controlsFragment = new PlayerChannelsFragment();
            if (FileUtils.isLollipopOrLater()) {
                controlsFragment.setEnterTransition(enterTransition);
                controlsFragment.setExitTransition(exitTransition);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content_frame, controlsFragment, "LC");
            transaction.commit();
        }
    }

    // override in subclasses
    @Override
    public void playProgram(PlaylistChannel channel, Program program, boolean loading) {
        // The base behaviour just selects the program.
        onProgramSelected(channel, program, loading);
    }

    // override in subclasses
    @Override
    public void onPlaybackPaused() {

    }

    /**
     * Switches to a program of a channel: it makes the channel current, sets the time-shift
     * position from the program, resets the session and calls the change hook. With loading true,
     * the overlays close first.
     */
    @Override
    public void onProgramSelected(PlaylistChannel channel, Program program, boolean loading) {
        onPlaybackPaused();
        if (loading) {
            removeFragments();
        }
        PlaylistManager.setCurrentChannel(channel);
        channelViewModel.setTimeShiftPosition(program);
        channelViewModel.playbackSession.reset();
        onChannelChanged();
    }

    /**
     * Same steps as onProgramSelected, except that the session is refreshed instead of taking a
     * position from a program.
     */
    @Override
    public void showChannel(PlaylistChannel channel, boolean loading) {
        onPlaybackPaused();
        if (loading) {
            removeFragments();
        }
        PlaylistManager.setCurrentChannel(channel);
        channelViewModel.refreshSession();
        channelViewModel.playbackSession.reset();
        onChannelChanged();
    }

    // override in subclasses
    @Override
    public boolean isOverlayVisible() {
        return false;
    }

    // override in subclasses
    @Override
    public void onChannelChanged() {

    }

    /**
     * Steps back one channel with wrap-around and posts the switch 500 ms later, so quick presses
     * end in a single switch.
     */
    @Override
    public boolean switchToPreviousChannel(boolean showChannelList) {
        if (PlaylistManager.hasPlaylist()) {
            PlaylistData playlistData = PlaylistManager.getPlaylistState().getData();
            List<PlaylistChannel> channels = playlistData.getChannels();
            // A single channel stays current; otherwise index i becomes i-1, and 0 wraps to the
            // last index (with 5 channels, index 0 gives 4). A current channel missing from the
            // list gives null, and the method returns false.
            PlaylistChannel current = channels != null && playlistData.current != null ?
                    channels.size() == 1 ?
                            channels.get(0) :
                            channels.indexOf(playlistData.current) > -1 ?
                                    channels.get(channels.indexOf(playlistData.current) - 1 < 0 ? channels.size() - 1 :
                                            channels.indexOf(playlistData.current) - 1) :
                                    null :
                    null;
            if (current != null) {
                PlaylistManager.setCurrentChannel(current);
            }
            if (current != null) {
                if (showChannelList) {
                    showChannelList();
                }
                // The switch uses the view model's current item, read after the playlist's current
                // channel was set above.
                scheduleChannelSwitch(channelViewModel.getCurrentItem(), false, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Clearing the handler cancels any pending switch or seek before the shared task's args are
     * overwritten, so only the latest request runs. Delayed requests wait 500 ms; others are
     * posted at once.
     */
    @Override
    public void scheduleChannelSwitch(PlaylistChannel channel, boolean forceShow, boolean delayed) {
        // apply delayed switching
        handler.removeCallbacksAndMessages(null);
        channelSwitchTask.args = new Object[]{channel, forceShow};
        handler.postDelayed(channelSwitchTask, delayed ? 500 : 0);
    }

    /**
     * Shares the handler with channel switches, so a seek cancels a pending switch and a switch
     * cancels a pending seek.
     */
    @Override
    public void scheduleSeek(long seekPosition) {
        handler.removeCallbacksAndMessages(null);
        channelSeekTask.args = new Object[]{seekPosition};
        handler.postDelayed(channelSeekTask, 500);
    }

    @Override
    public PlaybackViewModel getChannelViewModel() {
        return channelViewModel;
    }

    @Override
    public boolean switchToNextChannel(boolean showChannelList) {
        if (PlaylistManager.hasPlaylist()) {
            PlaylistData playlistData = PlaylistManager.getPlaylistState().getData();
            List<PlaylistChannel> channels = playlistData.getChannels();
            // Mirrors the previous step: index i becomes i+1 and the last index wraps to 0, so
            // index 4 of 5 gives 0.
            PlaylistChannel current = channels != null && playlistData.current != null ?
                    channels.size() == 1 ?
                            channels.get(0) :
                            channels.indexOf(playlistData.current) > -1 ?
                                    channels.get(channels.indexOf(playlistData.current) + 1 >= channels.size() ? 0 :
                                            channels.indexOf(playlistData.current) + 1) :
                                    null :
                    null;
            if (current != null) {
                PlaylistManager.setCurrentChannel(current);
            }
            if (current != null) {
                if (showChannelList) {
                    showChannelList();
                }
                scheduleChannelSwitch(channelViewModel.getCurrentItem(), false, true);
                return true;
            }
        }
        return false;
    }

    // override in subclasses
    @Override
    public void onNoContent() {

    }

    // override in subclasses
    public int getNumberInputLength() {
        // With the base value 0 the limit in onKeyDown is 10^0 = 1, so no nonzero number is
        // accepted; subclasses return the allowed digit count.
        return 0;
    }

    @Override
    public BasePlayer getPlayer() {
        // The base class has no player. isPlaying checks for null, while pause, play and
        // showPlayerFragment need a subclass to supply one.
        return null;
    }

    @Override
    public boolean isPlaying() {
        return getPlayer() != null && getPlayer().isActive();
    }

    /** Pauses the stream and the session's timer, so a time shift resumes where it stopped. */
    @Override
    public void pause() {
        channelViewModel.playbackSession.stop();
        getPlayer().pause();
    }

    @Override
    public void play() {
        // The session timer and the player start together, matching pause.
        channelViewModel.playbackSession.start();
        getPlayer().start();
    }

    @Override
    public boolean playNextProgram(boolean loading) {
        // Moves on only during catch-up playback with a known next program; false tells the caller
        // that nothing was started.
        ProgramWindow window = channelViewModel.progressHolder;
        if (channelViewModel.isCatchupPlayback() && window != null && window.next != null) {
            onProgramSelected(channelViewModel.getCurrentItem(), window.next, loading);
            return true;
        }
        return false;
    }

    /** The gestures' action (GestureHandler), as the keys' handleKeyAction. */
    public void performAction(PlayerAction action) {
        handleKeyAction(action);
    }
}
