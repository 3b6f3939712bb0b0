/*
 * Forwards each click to the UIMediaController's handler for launching the expanded controller,
 * passing the clicked view and holding only the controller.
 */
package app.cast.controls;

import android.view.View;

import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public final class LaunchExpandedClickListener implements View.OnClickListener {
    public final UIMediaController controller;

    public LaunchExpandedClickListener(UIMediaController uiMediaController) {
        this.controller = uiMediaController;
    }

    @Override
    public final void onClick(View view) {
        controller.onLaunchExpandedControllerClicked(view);
    }
}
