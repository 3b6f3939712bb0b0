/*
 * Rebuilds a CustomPropertyKey from a parcel. It reads the object's end position, then walks field
 * headers until it reaches that position: field 2 becomes the key string, field 3 the visibility
 * int, and any other field id is skipped. It calls ensureReadToEnd with that end position before
 * constructing the key.
 */
package app.drive.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.metadata.CustomPropertyKey;

import app.cast.parcel2.ParcelUtils;

public final class CustomPropertyKeyCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int objectHeader = ParcelUtils.readObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults, so a key with no field 3 gets
        // visibility 0; a repeated field overwrites the earlier value.
        String key = null;
        int visibility = 0;
        while (parcel.dataPosition() < objectHeader) {
            final int fieldHeader = parcel.readInt();
            switch (fieldHeader & 0xFFFF) {
                default: {
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
                    continue;
                }
                case 2: {
                    key = ParcelUtils.readString(parcel, fieldHeader);
                    continue;
                }
                case 3: {
                    visibility = ParcelUtils.readInt(parcel, fieldHeader);
                    continue;
                }
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        return new CustomPropertyKey(key, visibility);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new CustomPropertyKey[n];
    }
}
