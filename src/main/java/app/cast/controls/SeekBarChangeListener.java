/*
 * Relays seek bar events to the UIMediaController, first holding user drags on seekable media
 * between controller.zzvz's getLiveSeekableLength and getMaxProgress; touch start and stop pass
 * straight through.
 */
package app.cast.controls;

import android.widget.SeekBar;

import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final UIMediaController controller;
    public final SeekBar seekBar;

    public SeekBarChangeListener(UIMediaController uiMediaController, SeekBar seekBar) {
        this.controller = uiMediaController;
        this.seekBar = seekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Clamping applies only when a remote client with a media session exists and reports
        // seekable; otherwise the progress is forwarded unchanged.
        if (controller.getRemoteMediaClient() != null && controller.getRemoteMediaClient().hasMediaSession()
                && controller.getRemoteMediaClient().isSeekable()) {
            // Keep user seeks inside the seekable window.
            if (fromUser && progress < controller.zzvz.getLiveSeekableLength()) {
                // Example: with bounds 5000 and 60000 a drag to 2000 sets the bar to 5000 and
                // reports 5000 as a user change; setProgress re-enters this listener with fromUser
                // false, which passes straight through.
                int clamped = controller.zzvz.getLiveSeekableLength();
                seekBar.setProgress(clamped);
                controller.onSeekBarProgressChanged(bar, clamped, true);
                return;
            }
            if (fromUser && progress > controller.zzvz.getMaxProgress()) {
                int clamped = controller.zzvz.getMaxProgress();
                seekBar.setProgress(clamped);
                controller.onSeekBarProgressChanged(bar, clamped, true);
                return;
            }
        }
        controller.onSeekBarProgressChanged(bar, progress, fromUser);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        controller.onSeekBarStartTrackingTouch(bar);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        controller.onSeekBarStopTrackingTouch(bar);
    }
}
