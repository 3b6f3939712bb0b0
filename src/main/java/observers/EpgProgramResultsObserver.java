/*
 * When the search results change, stores the list on the activity's fragment and passes it to
 * setItems with 0. It then ends the fragment's refreshing, marks the fragment ready and puts the
 * activity in its ready state.
 */
package observers;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchEpgProgram;

import java.util.List;

/**
 * Hands the found programs to the search fragment, then shows the results view.
 */
public class EpgProgramResultsObserver implements androidx.lifecycle.Observer {

    public final ActivityTouchSearchEpgProgram activity;

    public EpgProgramResultsObserver(ActivityTouchSearchEpgProgram activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        // The raw Observer hands over an Object; a value that is not a List would throw
        // ClassCastException.
        List items = (List) data;
        this.activity.fragment.items = items;
        this.activity.fragment.setItems(items, 0);
        this.activity.fragment.stopRefreshing();
        this.activity.fragment.setReady();
        this.activity.setReadyState();
    }
}
