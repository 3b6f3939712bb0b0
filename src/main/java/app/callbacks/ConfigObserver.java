/*
 * On every content change notification, sets the shared changed flag in FlagStore.
 */
package app.callbacks;

import android.database.ContentObserver;

public final class ConfigObserver extends ContentObserver {

	public ConfigObserver() {
		super(null);
	}

	@Override
	public final void onChange(boolean fingerFlag) {
		FlagStore.changed.set(true);
	}
}
