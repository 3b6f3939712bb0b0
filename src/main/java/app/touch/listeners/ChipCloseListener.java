/*
 * Removes the tapped chip from whichever ViewGroup holds it. The edit-playlist screen given to the
 * constructor is not stored.
 */
package app.touch.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;

public class ChipCloseListener implements View.OnClickListener {

        public ChipCloseListener(ActivityTouchEditPlaylist playlist) {
        }

        @Override
        public void onClick(View view) {
            ((ViewGroup)view.getParent()).removeView(view);
        }

}
