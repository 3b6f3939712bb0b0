/*
 * Allocates a byte array of the requested length and keeps it with a zzlo created from that same
 * array by zzlo.zza.
 */
package app.collect;

import com.google.android.gms.internal.cast.zzla;
import com.google.android.gms.internal.cast.zzlo;

public final class ByteArrayWriter {
	public final byte[] buffer;
	public final zzlo writer;

	public ByteArrayWriter(int paramInt, zzla reader) {
		this.buffer = new byte[paramInt];
		this.writer = zzlo.zza(this.buffer);
	}
}
