/*
 * Builds two adapters around the subclass's doFrame, a Choreographer.FrameCallback and a
 * FrameCallbackTask runnable, each once on first request and then cached, so repeated getter calls
 * return the same object.
 */
package app.collect;

import android.annotation.TargetApi;
import android.view.Choreographer;

public abstract class ChoreographerFrameCallback {
    private Choreographer.FrameCallback frameCallback;
    private Runnable frameRunnable;

    /**
     * Choreographer.FrameCallback exists only from API level 16.
     */
    @TargetApi(16)
    public final Choreographer.FrameCallback getFrameCallback() {
        this.frameCallback = this.frameCallback != null ?
                this.frameCallback :
                frameTimeNanos -> doFrame(frameTimeNanos);
        return frameCallback;
    }

    public final Runnable getFrameRunnable() {
        frameRunnable = frameRunnable != null ?
                frameRunnable :
                new FrameCallbackTask(this);
        return frameRunnable;
    }

    public abstract void doFrame(long frameTimeNanos);
}
