package app.callbacks;

import android.os.Build;

public final class BuildChecks {

	/**
	 * Returns whether the Android version is Nougat and later.
	 */
	public static boolean isAtLeastNougat() {
		// Build.VERSION_CODES.N is API level 24.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}
}
