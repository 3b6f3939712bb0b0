/*
 * Holds the playback screen's state: a PlaybackTimer session recording what plays and from when,
 * an EPG cache for program lookups, and LiveData holders for the selected channel and player
 * status. The current channel is read from the PlaylistManager singleton at each call.
 * refreshSession starts a live session at the current timestamp, and setTimeShiftPosition starts a
 * catch-up session at a program's start. isFinished, isReady and isCatchupPlayback all read the
 * timeShift flag those two methods set.
 */
package app.playback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.util.List;

import app.settings.AppPreferences;

import app.epg.EpgCacheManager;
import app.epg.ProgramWindow;

import app.db.entity.PlaylistChannel;
import app.db.entity.Program;

import player.ui.PlayerState;

import app.util3.AndroidUtils;

public class PlaybackViewModel extends ViewModel {

    public PlaybackTimer playbackSession;
    public EpgCacheManager epgLoader;

    public PlaybackViewModel() {
        epgLoader = new EpgCacheManager();
        playbackSession = new PlaybackTimer(BaseApplication.getTimestamp(), null, false, true);
    }

    /**
     * Without a current channel, only the start time moves; program, timeShift and update are left
     * as they were.
     */
    public void refreshSession() {
        long now = BaseApplication.getTimestamp();
        playbackSession.startTime = now;
        PlaylistChannel channel = getCurrentItem();
        if (channel != null) {
            Program program = epgLoader.getProgram(channel.channelId);
            // A catch-up channel with no EPG entry gets a synthetic slot sized in minutes, e.g. a
            // period of 30 gives 30 × 60000 = 1,800,000 ms.
            if (program == null && channel.isCatchupEnabled()) {
                program = Program.createCatchupSlot(now, AppPreferences.getCatchupFakePeriod() * 60000L);
            }
            playbackSession.program = program;
            playbackSession.timeShift = false;
            playbackSession.update();
        }
    }

    public MutableLiveData<PlayerState> statusQueue;
    public ProgramWindow progressHolder;
    public MutableLiveData<PlaylistChannel> playStates;
    public ProgramWindow programWindow;

    public PlaylistChannel getSelectedItem() {
         return playStates.getValue();
    }

    public boolean isAutoPlay() {
        // This version keeps no autoplay setting for playlists or channels.
        return false;
    }

    public PlaylistChannel getCurrentItem() {
        PlaylistData data = PlaylistManager.getInstance().getData();
        if (data != null) {
            return data.current;
        }
        return null;
    }

    public long getPlaybackPosition() {
        return playbackSession.getPosition();
    }

    public boolean isWithinRange(Program item) {
        if (getCurrentItem() != null)
            return getCurrentItem().isProgramInCatchup(item);
        return false;
    }

    /**
     * True in catch-up mode whatever the position, or when the live position lies in the channel's
     * catch-up range.
     */
    public boolean isFinished() {
        PlaylistChannel channel = getCurrentItem();
        boolean ended = channel != null && channel.isInCatchupRange(getPlaybackPosition());
        return ended || playbackSession.timeShift;
    }

    public boolean isReady() {
        return !playbackSession.timeShift;
    }

    /**
     * reset clears the old state before the program's start and the flag are set; update runs
     * last, once every field is in place.
     */
    public void setTimeShiftPosition(Program item) {
        long startTime = item.startTime;
        playbackSession.reset();
        playbackSession.startTime = startTime;
        playbackSession.program = item;
        playbackSession.timeShift = true;
        playbackSession.update();
    }

    /**
     * The holder is created lazily; setValue may only be called on the main thread, so other
     * threads use postValue.
     */
    public void addStateListener(PlaylistChannel item) {
        if (AndroidUtils.isMainThread()) {
            if (playStates == null) {
                playStates = new MutableLiveData<>();
            }
            playStates.setValue(item);
        } else {
            if (playStates == null) {
                playStates = new MutableLiveData<>();
            }
            playStates.postValue(item);
        }
    }

    /**
     * The recursive call finds the holder set, so idle goes out before the requested state; off
     * the main thread both are posted, and LiveData may deliver only the latest.
     */
    public void addStatusListener(PlayerState state) {
        PlayerState idle = PlayerState.idle;
        if (AndroidUtils.isMainThread()) {
            if (statusQueue == null) {
                statusQueue = new MutableLiveData<>();
                // a new holder starts in the idle state
                addStatusListener(idle);
            }
            statusQueue.setValue(state);
        } else {
            if (statusQueue == null) {
                statusQueue = new MutableLiveData<>();
                addStatusListener(idle);
            }
            statusQueue.postValue(state);
        }
    }

    /** The list the channel list overlay shows (the chosen tab's channels). */
    public MutableLiveData<List<PlaylistChannel>> channels;

    public PlaylistChannel getCurrentChannel() {
        return getCurrentItem();
    }

    public boolean isCatchupPlayback() {
        return playbackSession.timeShift;
    }
}
