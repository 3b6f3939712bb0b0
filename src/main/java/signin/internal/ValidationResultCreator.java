/*
 * Decodes a zzs holding one int, read from field id 1 of a tagged Parcel object, and skips every
 * other id.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;
import com.google.android.gms.common.internal.zzs;

public final class ValidationResultCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readObjectHeader = ParcelUtils.readObjectHeader(parcel);
        int i = 0;
        while (parcel.dataPosition() < readObjectHeader) {
            int readInt = parcel.readInt();
            // Only the low 16 bits name the field, so any header whose low bits equal 1 is read as
            // the int.
            if ((65535 & readInt) != 1) {
                ParcelUtils.skipUnknownField(parcel, readInt);
            } else {
                i = ParcelUtils.readInt(parcel, readInt);
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, readObjectHeader);
        // If id 1 never appears the value passed is 0, and a repeated id 1 keeps the last one
        // read.
        return new zzs(i);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzs[i];
    }
}
