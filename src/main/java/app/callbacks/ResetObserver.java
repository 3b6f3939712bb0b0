/*
 * On every content change notification, calls ConfigRefresher.invalidate.
 */
package app.callbacks;

import android.database.ContentObserver;

public final class ResetObserver extends ContentObserver {

	public ResetObserver() {
		super(null);
	}

	@Override
	public final void onChange(boolean fingerFlag) {
		ConfigRefresher.invalidate();
	}
}
