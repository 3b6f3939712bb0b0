/*
 * Parcelable creator that rebuilds a zzaq from a parcel object made of tagged fields. It reads the
 * object's end position, walks the field headers, keeps only field 2 as a Bundle and skips every
 * other field, then checks that reading stopped at the end. When field 2 is absent, the zzaq is
 * built from a null bundle.
 */
package app.measurement.tasks;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.measurement.internal.zzaq;

public final class EventParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readObjectHeader = ParcelUtils.readObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < readObjectHeader) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header hold the field id.
            if ((65535 & readInt) != 2) {
                ParcelUtils.skipUnknownField(parcel, readInt);
            } else {
                bundle = ParcelUtils.readBundle(parcel, readInt);
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, readObjectHeader);
        return new zzaq(bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzaq[i];
    }
}
