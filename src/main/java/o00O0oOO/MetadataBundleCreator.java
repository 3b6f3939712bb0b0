/*
 * Rebuilds a MetadataBundle from a parcel by reading the Bundle stored under field id 2 and
 * skipping every other field until the object's end position, then calls ensureReadToEnd on that
 * position.
 */
package o00O0oOO;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.metadata.internal.MetadataBundle;

import app.cast.parcel2.ParcelUtils;

public final class MetadataBundleCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int objectHeader = ParcelUtils.readObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < objectHeader) {
            final int fieldHeader = parcel.readInt();
            // Since only field id 2 is recognised, a single if/else does the dispatch; a missing
            // field 2 leaves the bundle null when the MetadataBundle is built.
            if ((fieldHeader & 0xFFFF) != 0x2) {
                ParcelUtils.skipUnknownField(parcel, fieldHeader);
            }
            else {
                bundle = ParcelUtils.readBundle(parcel, fieldHeader);
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        return new MetadataBundle(bundle);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new MetadataBundle[n];
    }
}
