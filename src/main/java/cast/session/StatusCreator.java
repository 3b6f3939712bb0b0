/*
 * Rebuilds a zzx status object from a Parcel. An object header gives the end position, and each
 * field then starts with an int header whose low 16 bits hold the field id. Ids 2 to 8 fill the
 * volume, muted, activeInputState, metadata, standbyState, settings and stepInterval locals, and
 * other ids are skipped. A field missing from the parcel keeps its default of zero, false or null.
 */
package cast.session;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zzx;
import com.google.android.gms.cast.zzag;

public final class StatusCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel){
        int end = ParcelUtils.readObjectHeader(parcel);
        int activeInputState = 0;
        zzag settings = null;
        double volume = 0;
        double stepInterval = 0;
        boolean muted = false;
        ApplicationMetadata metadata = null;
        int standbyState = 0;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Masking with 65535 keeps the low 16 bits. For example, a header of 0x00040004 gives
            // id 4, so the value is read into activeInputState.
            switch(header & 65535) {
                case 2: {
                    volume = ParcelUtils.readDouble(parcel, header);
                    continue;
                }
                case 3: {
                    muted = ParcelUtils.readBoolean(parcel, header);
                    continue;
                }
                case 4: {
                    activeInputState = ParcelUtils.readInt(parcel, header);
                    continue;
                }
                case 5: {
                    metadata = ParcelUtils.readParcelable(parcel, header, ApplicationMetadata.CREATOR);
                    continue;
                }
                case 6: {
                    standbyState = ParcelUtils.readInt(parcel, header);
                    continue;
                }
                case 7: {
                    settings = ParcelUtils.readParcelable(parcel, header, zzag.CREATOR);
                    continue;
                }
                case 8: {
                    stepInterval = ParcelUtils.readDouble(parcel, header);
                    continue;
                }
            }
            
            // Any id outside 2 to 8 reaches this line, so a parcel carrying extra fields still
            // reads.
            ParcelUtils.skipUnknownField(parcel, header);
        }
        
        ParcelUtils.ensureReadToEnd(parcel, end);
        return new zzx(volume, muted, activeInputState, metadata, standbyState, settings, stepInterval);
    }
    
    /**
     * A typed array for Parcelable array unmarshalling. Its elements start as null.
     */
    public final Object[] newArray(int size) {
        return new zzx[size];
    }
}
