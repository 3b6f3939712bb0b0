/*
 * Observer for EPG program search results. Whenever the data changes, it invalidates the
 * activity's options menu so the menu is rebuilt.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchEpgProgram;

import java.util.List;

import androidx.lifecycle.Observer;

public class SearchEpgProgramListener implements Observer {

    public final ActivityTouchSearchEpgProgram program;

    public SearchEpgProgramListener(ActivityTouchSearchEpgProgram program) {
        this.program = program;
    }

    @Override
    public void onChanged(Object data) {
        // The cast throws if the delivered data is not a List.
        List list = (List) data;
        program.invalidateOptionsMenu();
    }
}
