/*
 * Allocates a byte array of the requested size and keeps it together with the zzjr object that
 * zzjr.zzb builds from that same array.
 */
package app.drive.metadata2;

import com.google.android.gms.internal.drive.zzjd;
import com.google.android.gms.internal.drive.zzjr;

public final class ByteSink {

    public final byte[] buffer;
    public final zzjr output;

    public ByteSink(int bufferSize, zzjd metadata) {
        this.buffer = new byte[bufferSize];
        this.output = zzjr.zzb(buffer);
    }

}
