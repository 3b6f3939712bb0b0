/*
 * Rebuilds a DeviceMetaData from a Parcel: id 1 is an int, ids 2 and 4 are booleans and id 3 is a
 * long, read until the end position from the object header, with other ids skipped.
 */
package app.auth.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;

import app.cast.parcel2.ParcelUtils;

public final class DeviceMetaDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        // Absent fields keep these defaults, so a parcel with only id 3 gives 0, false, that long
        // and false.
        long value3 = 0;
        int value1 = 0;
        boolean flag2 = false;
        boolean flag4 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 1:
                    value1 = ParcelUtils.readInt(parcel, header);
                    break;
                case 2:
                    flag2 = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 3:
                    value3 = ParcelUtils.readLong(parcel, header);
                    break;
                case 4:
                    flag4 = ParcelUtils.readBoolean(parcel, header);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, end);
        // Arguments follow id order 1 to 4. No presence set is kept, so a sent 0 or false looks
        // the same as a missing field.
        return new DeviceMetaData(value1, flag2, value3, flag4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DeviceMetaData[i];
    }
}
