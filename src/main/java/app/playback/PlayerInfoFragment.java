/*
 * Shows a channel info banner over playback: when its view is created it slides the container down
 * from above, fills in the channel icon, number and name plus the first two EPG programs, and
 * schedules a RefreshRunnable four seconds later. The channel comes from PlaylistManager's current
 * entry. The program map comes from the EPG loader's LiveData, reached through the host activity
 * cast to PlayerController in onAttach. The Handler holds the pending RefreshRunnable; refreshInfo
 * clears it before reposting, and onDestroyView clears it and slides the banner back up.
 */
package app.playback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.widgets.ExtendedProgressView;
import com.seltelor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.ArrayList;

import app.epg.ProgramMap;

import app.db.entity.PlaylistChannel;

import app.db.entity.Program;

import app.epg.ui.BaseLoadingFragment;

import app.core3.DateUtils2;

public class PlayerInfoFragment extends BaseLoadingFragment {
    public static final int DEFAULT_OFFSET = 0;

    /**
     * Banner height in pixels; translating the container by its negative puts it fully above its
     * resting place.
     */
    public int infoHeight;
    public Handler handler;
    public View rootView;
    public View container;

    public IconChannelView channelIcon;

    public TextView channelNumber;
    public TextView channelName;

    public View program1Layout;
    public TextView program1Time;
    public TextView program1Title;

    public View program2Layout;
    public TextView program2Time;
    public TextView program2Title;

    public ExtendedProgressView progressView;

    public PlayerController player;
    public boolean hidden;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            player = (PlayerController) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IPlayer");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity; read once and reused by both slide animations.
        infoHeight = getActivity().getResources().getDimensionPixelOffset(R.dimen.player_info_height);

        // With no Looper argument the Handler binds to the calling thread's looper, the main
        // thread here.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout root's layout_* attributes are not turned into LayoutParams
        // at inflation.
        rootView = inflater.inflate(R.layout.fragment_player_info, null);

        this.container = rootView.findViewById(R.id.container);

        channelIcon = rootView.findViewById(R.id.icon_channel);
        channelNumber = rootView.findViewById(R.id.number_channel);
        channelName = rootView.findViewById(R.id.name_channel);

        program1Layout = rootView.findViewById(R.id.program1);
        program1Time = rootView.findViewById(R.id.programtime1);
        program1Title = rootView.findViewById(R.id.programtitle1);

        program2Layout = rootView.findViewById(R.id.program2);
        program2Time = rootView.findViewById(R.id.programtime2);
        program2Title = rootView.findViewById(R.id.programtitle2);

        progressView = rootView.findViewById(R.id.progress);

        TextView day = rootView.findViewById(R.id.day);
        // The weekday label is set once at creation and is not updated by later refreshes.
        day.setText(DateUtils2.getWeekdayName(BaseApplication.getTimestamp()).toUpperCase());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending RefreshRunnable so commitFragment is not called after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        hidden = true;
        container.animate().setDuration(300).setInterpolator(new AccelerateInterpolator()).translationY(-infoHeight).start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hidden = false;
        // Starts one banner height above rest, then decelerates down to DEFAULT_OFFSET over 300
        // ms.
        container.setTranslationY(-infoHeight);
        container.animate().setDuration(300).translationY(DEFAULT_OFFSET).setInterpolator(new DecelerateInterpolator()).start();
        refreshInfo();
    }

    public void refreshInfo() {
        // Refresh information
        ProgramMap programs;
        try {
            // Any exception on this chain leaves programs null, so only the channel data is shown.
            programs = player.getViewModel().epgLoader.liveData.getValue();
        } catch (Exception e) {
            e.printStackTrace();
            programs = null;
        }
        // The playlist data must hold a current channel, since channel is dereferenced directly
        // below.
        PlaylistChannel channel = ((PlaylistData) PlaylistManager.getInstance().getData()).current;

        channelIcon.setChannelData(channel.getTitle(), channel.resolveIcon(programs));
        channelIcon.setGrayscale(player.getViewModel().isAutoPlay());
        channelIcon.invalidate();

        channelNumber.setText(String.valueOf(channel.channelNumber));
        channelName.setText(channel.getTitle());

        // Both rows go transparent on every refresh and fade in only when their program exists, so
        // rows from an earlier channel stay hidden.
        program1Layout.setAlpha(0f);
        program2Layout.setAlpha(0f);
        if (programs != null) {
            // The first program fills row one and the progress bar, and the second fills row two.
            ArrayList<Program> programList = (ArrayList<Program>) programs.get(channel.channelId);
            if (programList != null && programList.size() > 0) {
                if (programList.size() > 0) {
                    Program pr = programList.get(0);
                    program1Time.setText(pr.getStartText());
                    program1Title.setText(pr.title);
                    progressView.setProgress(pr.getProgressPercent());
                    program1Layout.animate().setDuration(200).alpha(1f).start();
                }
                // With a single program, row two stays at alpha 0; when shown, its fade starts 100
                // ms after row one's.
                if (programList.size() > 1) {
                    Program pr = programList.get(1);
                    program2Time.setText(pr.getStartText());
                    program2Title.setText(pr.title);
                    program2Layout.animate().setDuration(200).setStartDelay(100).alpha(1f).start();
                }
            }
        }

        // Clearing first keeps at most one RefreshRunnable pending, so repeated refreshes restart
        // the 4000 ms countdown instead of stacking.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new RefreshRunnable(this), 4000);
    }

}
