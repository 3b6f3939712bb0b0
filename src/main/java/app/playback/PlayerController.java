package app.playback;

import app.db.entity.PlaylistChannel;
import app.db.entity.Program;
import app.player.list.EpgProgramRenderer;
import player.ui.BasePlayer;

/**
 * Player actions and events used by the playback fragments and tasks.
 */
public interface PlayerController {
    PlaybackViewModel getChannelViewModel();
    BasePlayer getPlayer();
    boolean isOverlayVisible();
    void showLiveFragment();
    void showPlayerFragment();

    /**
     * forceLong is passed through to the implementation unchanged.
     */
    boolean switchToNextChannel(boolean forceLong);
    boolean switchToPreviousChannel(boolean forceLong);

    void scheduleSeek(long diff);
    void scheduleChannelSwitch(PlaylistChannel channel, boolean play, boolean userSelected);
    void playProgram(PlaylistChannel channel, Program currentProgram, boolean stream);
    void showChannel(PlaylistChannel playlistChannel, boolean play);

    void onChannelChanged();
    void onPlaybackPaused();

    void onNoContent();
    void onProgramSelected(PlaylistChannel channel, Program program, boolean forceStart);

    // The overlays name the calls above differently; these join their names to the ones above.
    default PlaybackViewModel getViewModel() {
        return getChannelViewModel();
    }

    default void showControls() {
        showPlayerFragment();
    }

    default void openPlaylist() {
        showLiveFragment();
    }

    default void showInfo() {
        onNoContent();
    }

    default boolean prevChannel(boolean showChannelList) {
        return switchToPreviousChannel(showChannelList);
    }

    default boolean nextChannel(boolean showChannelList) {
        return switchToNextChannel(showChannelList);
    }

    default void switchChannel(PlaylistChannel channel, boolean loading, boolean delayed) {
        scheduleChannelSwitch(channel, loading, delayed);
    }

    /** Back to the live stream of the channel. */
    default void playLive(PlaylistChannel channel, boolean loading) {
        showChannel(channel, loading);
    }

    /** seekTo is an offset from the start of the programme being played. */
    default void seekTo(long seekTo) {
        scheduleSeek(seekTo);
    }

    boolean isPlaying();
    void pause();
    void play();

    /** Plays the programme after the current one; false when there is none. */
    boolean playNextProgram(boolean loading);

    /**
     * The callback the programme rows of the channel list are built with: they read the player's
     * view model (selected channel, playback position, reminders).
     */
    class ProgramClickHandler implements EpgProgramRenderer.ProgramClickCallback {
        public final PlaybackViewModel viewModel;

        public ProgramClickHandler(PlaybackViewModel viewModel) {
            this.viewModel = viewModel;
        }
    }
}
