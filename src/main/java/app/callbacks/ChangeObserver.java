/*
 * Relays content change notifications to a zzen by calling its zzc method.
 */
package app.callbacks;

import android.database.ContentObserver;

import com.google.android.gms.internal.measurement.zzen;

public final class ChangeObserver extends ContentObserver {
	
	public final zzen target;

	public ChangeObserver(zzen target) {
		// A null Handler means onChange runs on the thread that delivers the notification.
		super(null);
		this.target = target;
	}

	@Override
	public final void onChange(boolean fingerFlag) {
		this.target.zzc();
	}
}
