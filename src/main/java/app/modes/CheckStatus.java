/*
 * Maps each check status onto an ImageView, hiding the view when idle and otherwise showing it
 * with a drawable for that status.
 */
package app.modes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.seltelor.lazyiptvdeluxe.R;

import androidx.appcompat.content.res.AppCompatResources;

public enum CheckStatus {
    idle,
    processed,
    success,
    failure;

    /**
     * Visibility is set in every branch, so a later call with another status replaces the earlier
     * state. Idle only hides the view and leaves the last drawable in place.
     */
    public void updateView(Context context, ImageView imageView){
        switch (this){
            case idle:
                imageView.setVisibility(View.GONE);
                break;
            case processed:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_touch_urlchecker_process));
                break;
            case success:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_touch_urlchecker_success));
                break;
            case failure:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_touch_urlchecker_failure));
                break;
        }
    }
}
