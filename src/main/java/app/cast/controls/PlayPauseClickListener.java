/*
 * Forwards each click to the UIMediaController's play/pause toggle, casting the view to ImageView,
 * so attaching it to any other view type throws ClassCastException.
 */
package app.cast.controls;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final UIMediaController controller;

    public PlayPauseClickListener(UIMediaController uiMediaController) {
        this.controller = uiMediaController;
    }

    @Override
    public final void onClick(View view) {
        controller.onPlayPauseToggleClicked((ImageView) view);
    }
}
