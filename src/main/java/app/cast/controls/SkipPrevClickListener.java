/*
 * Forwards each click to the UIMediaController's skip-previous handler with the clicked view,
 * holding only the controller reference.
 */
package app.cast.controls;

import android.view.View;

import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public final class SkipPrevClickListener implements View.OnClickListener {
    public final UIMediaController controller;

    public SkipPrevClickListener(UIMediaController uiMediaController) {
        this.controller = uiMediaController;
    }

    @Override
    public final void onClick(View view) {
        controller.onSkipPrevClicked(view);
    }
}
