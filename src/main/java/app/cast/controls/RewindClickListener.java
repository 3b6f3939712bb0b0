/*
 * Forwards each click to the UIMediaController's rewind handler together with the fixed interval
 * given at construction, passed through unchanged every time.
 */
package app.cast.controls;

import android.view.View;

import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public final class RewindClickListener implements View.OnClickListener {
    public final UIMediaController controller;
    public final long intervalMs;

    public RewindClickListener(UIMediaController uiMediaController, long j) {
        this.controller = uiMediaController;
        this.intervalMs = j;
    }

    @Override
    public final void onClick(View view) {
        controller.onRewindClicked(view, intervalMs);
    }
}
