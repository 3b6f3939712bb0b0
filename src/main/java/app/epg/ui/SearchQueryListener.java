/*
 * Runs an EPG programme search when the user submits a query. The fragment's results are cleared
 * and it is set to loading. Only when the host is ActivityTouchSearchEpgProgram is the query
 * stored in that activity's view model and passed to SearchProgramsTask.
 */
package app.epg.ui;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchEpgProgram;

import app.task.SingleRunTask;

import app.epg2.ChannelListViewModel;
import app.epg2.SearchProgramsTask;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final SearchEpgProgramFragment fragment;

    public SearchQueryListener(SearchEpgProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        fragment.setLoading();
        fragment.clearResults();
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ActivityTouchSearchEpgProgram) {
            ActivityTouchSearchEpgProgram activityTV = (ActivityTouchSearchEpgProgram) activity;
            activityTV.setLoadingState();
            ChannelListViewModel viewModel = activityTV.viewModel;
            viewModel.queryText = s;
            // The query is both stored on the view model and passed to the task.
            SingleRunTask.execute(new SearchProgramsTask(viewModel, s));
        }
        fragment.searchView.clearFocus();
        // Returning true marks the submit as handled, so SearchView does not run its default
        // search action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Typing starts no search; only a submit does.
        return true;
    }
}
