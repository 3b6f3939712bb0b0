/*
 * Rebuilds the EPG programs screen's day pager whenever the channel's EPG data changes. It clears
 * the adapter, adds one title per day from the view model's current value, and reattaches the
 * adapter. When there are pages, it shows the pager at the view model's current index and marks
 * the screen ready. When there are none, it hides the pager and sets the error state.
 */
package app.touch.listeners;

import android.view.View;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgPrograms;

import app.db.model.EpgDayList;

public class EpgProgramsCallback implements androidx.lifecycle.Observer {

    public final ActivityTouchEpgPrograms programs;
    public final boolean refreshPlaying;

    public EpgProgramsCallback(ActivityTouchEpgPrograms programs, boolean refreshPlaying) {
        this.programs = programs;
        this.refreshPlaying = refreshPlaying;
    }

    @Override
    public void onChanged(Object data) {
        EpgDayList days = (EpgDayList) data;
        ActivityTouchEpgPrograms program = this.programs;
        boolean refreshPlaying = this.refreshPlaying;
        // Reads the view model's latest value rather than the delivered argument; it must be
        // non-null here or getDays fails.
        EpgDayList epgDays = program.viewModel.getChannelEpgData().getValue();
        program.adapter.items.clear();
        program.adapter.titles.clear();
        for (EpgDayList.DayGroup day : epgDays.getDays()) {
            (program.adapter).titles.add(day.title);
        }
        program.adapter.notifyDataChanged();
        // Setting the adapter again makes the pager rebuild its pages from the refreshed titles.
        program.pager.setAdapter(program.adapter);
        if (program.adapter.getCount() > 0) {
            program.pagerLayout.setVisibility(View.VISIBLE);
            // With refreshPlaying set, the view model is asked to update its index for the current
            // timestamp before currentIndex is read below.
            if (refreshPlaying) {
                program.viewModel.updateIndexForTime(BaseApplication.getTimestamp());
            }
            program.pager.setCurrentItem(program.viewModel.currentIndex);
            program.setReadyState();
        } else {
            program.pagerLayout.setVisibility(View.GONE);
            program.setErrorState();
        }
    }

}
