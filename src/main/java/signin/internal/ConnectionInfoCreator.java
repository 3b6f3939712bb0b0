/*
 * Rebuilds a zza from a Parcel by reading tagged fields up to the end offset returned by
 * readObjectHeader. Id 1 carries a Bundle, id 2 a Feature array and id 3 an int. Any other id is
 * skipped, fields that never appear stay null or 0, and a repeated id keeps the last value read.
 */
package signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.zza;

public final class ConnectionInfoCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readObjectHeader = ParcelUtils.readObjectHeader(parcel);
        int i = 0;
        Bundle bundle = null;
        Feature[] featureArr = null;
        while (parcel.dataPosition() < readObjectHeader) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id, so a header of
            // 0x00040003 selects id 3 whatever the upper bits hold.
            char c = (char) readInt;
            if (c == 1) {
                bundle = ParcelUtils.readBundle(parcel, readInt);
            } else if (c == 2) {
                featureArr = ParcelUtils.readTypedArray(parcel, readInt, Feature.CREATOR);
            } else if (c != 3) {
                ParcelUtils.skipUnknownField(parcel, readInt);
            } else {
                i = ParcelUtils.readInt(parcel, readInt);
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, readObjectHeader);
        return new zza(bundle, featureArr, i);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zza[i];
    }
}
