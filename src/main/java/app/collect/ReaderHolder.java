/*
 * Declares a final class with no fields and a single constructor, taking a zzla, whose body is
 * empty.
 */
package app.collect;

import com.google.android.gms.internal.cast.zzla;

public final class ReaderHolder {
	public ReaderHolder(zzla reader) {
	}
}
