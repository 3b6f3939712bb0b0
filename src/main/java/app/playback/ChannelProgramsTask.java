/*
 * Loads the EPG programmes of one channel and shows them in the channel list's programme panel.
 * run() asks EpgProgramLoader for the channel's programmes, passing its catch-up window, and keeps
 * the result in days. onComplete() must follow run(), since it reads days to refill the adapter,
 * pick the programme on air, scroll to it and slide the panel in. When nothing came back,
 * onComplete() hides the panel instead.
 */
package app.playback;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.util.ArrayList;

import app.db.entity.ChannelInfo;
import app.db.entity.EpgSource;
import app.db.entity.PlaylistChannel;
import app.db.entity.Program;
import app.db.model.EpgDayList;
import app.epg.sync.EpgProgramLoader;
import app.task.BackgroundTask;
import app.util3.AndroidUtils;
import app.util.TextUtils2;

public class ChannelProgramsTask implements BackgroundTask.Callback {
    public final PlayerChannelsFragment fragment;
    public final Long channelId;
    public final PlaylistChannel channel;
    public EpgDayList days;

    public ChannelProgramsTask(PlayerChannelsFragment fragment, Long channelId, PlaylistChannel channel) {
        this.fragment = fragment;
        this.channelId = channelId;
        this.channel = channel;
    }

    @Override
    public void run() {
        EpgProgramLoader.loadPrograms(channelId, channel.getCatchupDurationMs(), new EpgProgramLoader.ProgramsCallback() {
            @Override
            public void onProgramsLoaded(EpgSource source, ChannelInfo channelEpgInfo, EpgDayList programs2) {
                // If the loader never calls back, days stays null and onComplete() hides the
                // panel.
                days = programs2;
            }
        });
    }

    @Override
    public void onComplete() {
        PlaybackViewModel playerViewModel = fragment.player.getChannelViewModel();
        ArrayList<Program> programs = days;
        if (programs != null && programs.size() > 0) {
            fragment.channelIcon.setChannelData(channel.getTitle(), channel.resolveIcon(playerViewModel.epgLoader.liveData.getValue()));
            fragment.channelIcon.invalidate();

            fragment.programsAdapter.clearItems();
            fragment.programsAdapter.addItems(days);
            Program current = null;
            // For the channel being played, the playback position is matched, so a catch-up
            // programme is found; any other channel is matched against the current time. For
            // example, playing the archive one hour behind live picks the programme that aired
            // then, not the one on air now.
            long playbackPosition = AndroidUtils.areEqualNullable(channel, PlaylistManager.getInstance().getValue().current) ? playerViewModel.getPlaybackPosition() : BaseApplication.getTimestamp();
            for (Program program : programs) {
                if (program.isAiredAt(playbackPosition)) {
                    current = program;
                    break;
                }
            }

            fragment.selectedProgram = current;
            if (fragment.selectedProgram != null) {
                int index = fragment.programsAdapter.items.indexOf(current);
                ((LinearLayoutManager) fragment.programsList.getLayoutManager()).scrollToPositionWithOffset(index, 0);
            }
            if (!fragment.programsVisible) {
                fragment.programsContainer.clearAnimation();
                // Slides the panel out by the summed width of the tabs and the channel list, so it
                // sits just past both.
                TextUtils2.startDecelerateAnimation(fragment.programsContainer.animate().setDuration(300L).translationX(fragment.tabsWidth + fragment.listWidth));
                fragment.programsVisible = true;
            }
        } else {
            fragment.hideProgramsPanel();
        }
    }
}
