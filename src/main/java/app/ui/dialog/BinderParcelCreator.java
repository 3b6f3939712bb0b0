/*
 * Rebuilds a zzj from a parcel by reading tagged fields until the end offset returned by the
 * object header, then passes the four collected values to its constructor. newArray supplies
 * correctly typed arrays for the Parcelable machinery.
 */
package app.ui.dialog;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzj;

import app.cast.parcel2.ParcelUtils;

public final class BinderParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        String name = null;
        IBinder binder = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        // The low 16 bits of each header pick the field: ids 1 to 4 fill the name, the binder and
        // the two flags. Absent fields keep their defaults of null or false, and unknown ids are
        // skipped.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    name = ParcelUtils.readString(parcel, readInt);
                    break;
                case 2:
                    binder = ParcelUtils.readStrongBinder(parcel, readInt);
                    break;
                case 3:
                    firstFlag = ParcelUtils.readBoolean(parcel, readInt);
                    break;
                case 4:
                    secondFlag = ParcelUtils.readBoolean(parcel, readInt);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, end);
        return new zzj(name, binder, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzj[size];
    }
}
