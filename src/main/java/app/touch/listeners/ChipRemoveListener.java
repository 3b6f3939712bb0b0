/*
 * Removes the tapped chip from whichever ViewGroup holds it. The EPG edit screen given to the
 * constructor is not stored.
 */
package app.touch.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgEdit;

public class ChipRemoveListener implements View.OnClickListener {

        public ChipRemoveListener(ActivityTouchEpgEdit edit) {
        }

        @Override
        public void onClick(View view) {
            ((ViewGroup)view.getParent()).removeView(view);
        }

}
