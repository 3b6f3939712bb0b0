/*
 * Forwards each click to the UIMediaController's skip-next handler with the clicked view, holding
 * only the controller reference.
 */
package app.cast.controls;

import android.view.View;

import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public final class SkipNextClickListener implements View.OnClickListener {
    public final UIMediaController controller;

    public SkipNextClickListener(UIMediaController uiMediaController) {
        this.controller = uiMediaController;
    }

    @Override
    public final void onClick(View view) {
        controller.onSkipNextClicked(view);
    }
}
