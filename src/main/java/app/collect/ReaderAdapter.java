/*
 * Declares a final class whose one constructor takes a zzla and has an empty body.
 */
package app.collect;

import com.google.android.gms.internal.cast.zzla;

public final class ReaderAdapter {
	public ReaderAdapter(zzla reader) {
	}
}
