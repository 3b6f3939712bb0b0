/*
 * Reads a single int field with id 2 from a parcel and wraps it in a zzbf. Every other id is
 * skipped. The int stays 0 if id 2 never appears, and a repeated id 2 keeps the last value.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.zzbf;

public final class SingleIntCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        int RemoteDisplayMessageId = 0;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // A header of 0x00040002 masks to 2 and is read as the int; any other masked value
            // goes to skipUnknownField.
            if ((65535 & header) != 2) {
                ParcelUtils.skipUnknownField(parcel, header);
            } else {
                RemoteDisplayMessageId = ParcelUtils.readInt(parcel, header);
            }
        }

        ParcelUtils.ensureReadToEnd(parcel, end);
        return new zzbf(RemoteDisplayMessageId);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzbf[n];
    }
}
