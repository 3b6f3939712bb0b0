/*
 * Receives the EPG program search results. It hands them to the fragment at position 0 and stops
 * the refresh indicator. If the recycler view exists, it then scrolls to the program currently
 * airing. Finally it marks the activity ready.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchEpgProgram;

import java.util.List;

import app.db.entity.ExtendedProgram;
import androidx.lifecycle.Observer;

public class EpgProgramScrollListener implements Observer {

    public  final ActivityTouchSearchEpgProgram program;

    public EpgProgramScrollListener(ActivityTouchSearchEpgProgram program) {
        this.program = program;
    }

    @Override
    public void onChanged(Object data) {
        List list = (List) data;
        program.fragment.items = list;
        int position = 0;
        program.fragment.setItems(list, position);
        program.fragment.stopRefreshing();

/// найдем текущую передачу и передвинем к ней список
        if (program.fragment.recyclerView != null) {
            List programs = program.fragment.items;
            long time = BaseApplication.getTimestamp();
            // Starting at size means that when no program starts after now, the decrement lands on
            // the last item.
            position = programs.size();
            int i = 0;

            // The scan takes the first program starting after now; the one before it is the
            // current program. For starts of 10:00, 11:00 and 12:00 with now at 11:30, i stops at
            // 2, so the view scrolls to 1.
            for (Object o : programs) {

                if (((ExtendedProgram) o).startTime > time) {
                    position = i;
                    break;
                }
                i++;
            }
            position--;

            program.fragment.recyclerView.getLayoutManager().scrollToPosition(position);
        }

        program.setReadyState();
    }
}
