/*
 * Rebuilds a zzc from a parcel within the object's end position. It reads field 2 as a nested
 * CustomPropertyKey through that class's CREATOR and field 3 as the value string, and skips other
 * ids. Both are passed to the zzc constructor in key, value order, and either stays null if its
 * field is missing.
 */
package o00O0oOO;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.drive.metadata.internal.zzc;

import app.cast.parcel2.ParcelUtils;

public final class CustomPropertyCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int objectHeader = ParcelUtils.readObjectHeader(parcel);
        String value = null;
        CustomPropertyKey key = null;
        while (parcel.dataPosition() < objectHeader) {
            final int fieldHeader = parcel.readInt();
            // Only the low 16 bits pick the field: a header of 0x00100003 masks to 3 and is read
            // as the value string.
            switch (fieldHeader & 0xFFFF) {
                default: {
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
                    continue;
                }
                case 2: {
                    key = ParcelUtils.readParcelable(parcel, fieldHeader, CustomPropertyKey.CREATOR);
                    continue;
                }
                case 3: {
                    value = ParcelUtils.readString(parcel, fieldHeader);
                    continue;
                }
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        return new zzc(key, value);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new zzc[n];
    }
}
