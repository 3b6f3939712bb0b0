/*
 * Forwards each click to the UIMediaController's closed-caption handler with the clicked view,
 * keeping no state beyond the controller reference.
 */
package app.cast.controls;

import android.view.View;

import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public final class ClosedCaptionClickListener implements View.OnClickListener {
    public final UIMediaController controller;

    public ClosedCaptionClickListener(UIMediaController uiMediaController) {
        this.controller = uiMediaController;
    }

    @Override
    public final void onClick(View view) {
        controller.onClosedCaptionClicked(view);
    }
}
