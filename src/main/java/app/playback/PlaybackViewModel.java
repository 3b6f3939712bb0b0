package app.playback;

import OoooOoo.o0OO0o;
import OoooOoo.o0o0000;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.util.List;

import app.settings.AppPreferences;

import app.epg.EpgCacheManager;
import app.epg.ProgramWindow;

import app.db.entity.CustomChannel;
import app.db.entity.PlaylistChannel;
import app.db.entity.Program;

import player.ui.PlayerState;

import app.util3.AndroidUtils;

public class PlaybackViewModel extends o0o0000 {

    /**
     * Times the current programme or catch-up slot; refreshSession and setTimeShiftPosition move
     * it between live and time-shift.
     */
    public PlaybackTimer playbackSession;
    public EpgCacheManager epgLoader;

    public PlaybackViewModel() {
        epgLoader = new EpgCacheManager();
        playbackSession = new PlaybackTimer(BaseApplication.getTimestamp(), null, false, true);
    }

    public void refreshSession() {
        long now = BaseApplication.getTimestamp();
        // The start time is set before the programme lookup, so a synthetic catch-up slot begins
        // at this same instant.
        playbackSession.startTime = now;
        PlaylistChannel channel = getCurrentItem();
        if (channel != null) {
            Program program = epgLoader.getProgram(channel.channelId);
            if (program == null && channel.isCatchupEnabled()) {
                // Period is in minutes, scaled to milliseconds, e.g. 30 gives 1,800,000. The long
                // literal keeps the product in long arithmetic.
                program = Program.createCatchupSlot(now, AppPreferences.getCatchupFakePeriod() * 60000L);
            }
            playbackSession.program = program;
            // A refresh always returns to live mode, so isReady reports true afterwards.
            playbackSession.timeShift = false;
            playbackSession.update();
        }
    }

    public o0OO0o<PlayerState> statusQueue;
    public o0OO0o<List> progressHolder;
    public o0OO0o<PlaylistChannel> playStates;
    public ProgramWindow programWindow;

    public PlaylistChannel getSelectedItem() {
         return playStates.OooO0O0();
    }

    public boolean isAutoPlay() {
        boolean enabled = ((PlaylistData) PlaylistManager.getInstance().getData()).config.autoPlay;
        PlaylistChannel channel = ((PlaylistData) PlaylistManager.getInstance().getData()).currentChannel;
        if (channel instanceof CustomChannel) {
            // A custom channel can switch autoplay on, but never switches the global setting off.
            enabled = enabled || ((CustomChannel) channel).autoPlay;
        }
        return enabled;
    }

    public PlaylistChannel getCurrentItem() {
        PlaylistData data = PlaylistManager.getInstance().getData();
        if (data != null) {
            return data.currentChannel;
        }
        return null;
    }

    public long getPlaybackPosition() {
        return playbackSession.getPosition();
    }

    public boolean isWithinRange(Program item) {
        if (getCurrentItem() != null)
            return getCurrentItem().catchupConfig.contains(item);
        return false;
    }

    public boolean isFinished() {
        PlaylistChannel channel = getCurrentItem();
        // Counts as finished once the position falls inside the channel's catch-up range, or
        // whenever time shift is active.
        boolean ended = channel != null && channel.isInCatchupRange(getPlaybackPosition());
        return ended || playbackSession.timeShift;
    }

    public boolean isReady() {
        return !playbackSession.timeShift;
    }

    public void setTimeShiftPosition(Program item) {
        long startTime = item.startTime;
        // Reset runs first, then the new start, programme and flag are set, and update applies
        // them together.
        playbackSession.reset();
        playbackSession.startTime = startTime;
        playbackSession.program = item;
        playbackSession.timeShift = true;
        playbackSession.update();
    }

    public void addStateListener(PlaylistChannel item) {
        // The holder is created lazily; which call delivers the value depends on whether the
        // caller is on the main thread.
        if (AndroidUtils.isMainThread()) {
            if (playStates == null) {
                playStates = new o0OO0o<>();
            }
            playStates.OooO(item);
        } else {
            if (playStates == null) {
                playStates = new o0OO0o<>();
            }
            playStates.OooO0oO(item);
        }
    }

    public void addStatusListener(PlayerState state) {
        PlayerState idle = PlayerState.idle;
        // The nested call finds the holder already created, so it recurses only once and idle
        // arrives before the requested state.
        if (AndroidUtils.isMainThread()) {
            if (statusQueue == null) {
                statusQueue = new o0OO0o<>();
                // a new holder starts in the idle state
                addStatusListener(idle);
            }
            statusQueue.OooO(state);
        } else {
            if (statusQueue == null) {
                statusQueue = new o0OO0o<>();
                addStatusListener(idle);
            }
            statusQueue.OooO0oO(state);
        }
    }

}
