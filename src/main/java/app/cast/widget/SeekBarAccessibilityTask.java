/*
 * Runnable that makes the CastSeekBar send accessibility event type 4 each time it runs.
 */
package app.cast.widget;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public final class SeekBarAccessibilityTask implements Runnable {
    public final CastSeekBar seekBar;

    @Override
    public final void run() {
        seekBar.sendAccessibilityEvent(4);
    }

    public SeekBarAccessibilityTask(CastSeekBar castSeekBar) {
        this.seekBar = castSeekBar;
    }
}
