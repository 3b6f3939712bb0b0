package app.playback;

import app.db.entity.PlaylistChannel;
import app.db.entity.Program;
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
}
