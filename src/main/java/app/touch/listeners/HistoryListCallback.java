/*
 * Shows a new history list. It marks the history screen ready, stores the list on its content
 * fragment, and passes it to setItems with -1 as the second argument.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchHistory;

import java.util.ArrayList;

public class HistoryListCallback implements androidx.lifecycle.Observer {

    public final ActivityTouchHistory history;

    public HistoryListCallback(ActivityTouchHistory history) {
        this.history = history;
    }

    @Override
    public void onChanged(Object data) {
        ArrayList resultList = (ArrayList) data;
        this.history.setReadyState();
        this.history.contentFragment.items = resultList;
        this.history.contentFragment.setItems(resultList, -1);
    }

}
