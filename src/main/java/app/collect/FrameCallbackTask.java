/*
 * Runnable that calls the held callback's doFrame with the current System.nanoTime() reading, so a
 * frame callback can be run by anything that runs Runnables.
 */
package app.collect;

public final class FrameCallbackTask implements Runnable {

	public final ChoreographerFrameCallback frameCallback;

	public FrameCallbackTask(ChoreographerFrameCallback paramCallback) {
		this.frameCallback = paramCallback;
	}

	public final void run() {
		this.frameCallback.doFrame(System.nanoTime());
	}
}
