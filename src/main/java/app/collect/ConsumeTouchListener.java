/*
 * Swallows every touch event by always returning true from onTouch.
 */
package app.collect;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
	/**
	 * Returning true marks the event handled, so the view's own onTouchEvent is not run.
	 */
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return true;
	}
}
