/*
 * Rebuilds a MediaError from a parcel. It reads where the object ends, loops over tagged fields up
 * to that position and keeps each value by its id. It then checks the read position and hands the
 * collected values to the constructor.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.MediaError;

public final class MediaErrorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        String DetailedErrorCode = null;
        long Type = 0L;
        Integer ErrCode = null;
        String ItemId = null;
        String RequestId = null;
        // Fields may arrive in any order, and a repeated id keeps its last value. Any id that
        // never appears keeps its initial default, so ErrCode stays null rather than 0.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits pick the field; a header of 0x00080003 masks to 3, so its value
            // is read as Type.
            switch (65535 & header) {
                case 2: {
                    DetailedErrorCode = ParcelUtils.readString(parcel, header);
                    break;
                }
                case 3: {
                    Type = ParcelUtils.readLong(parcel, header);
                    break;
                }
                case 4: {
                    ErrCode = ParcelUtils.readIntegerObject(parcel, header);
                    break;
                }
                case 5: {
                    ItemId = ParcelUtils.readString(parcel, header);
                    break;
                }
                case 6: {
                    RequestId = ParcelUtils.readString(parcel, header);
                    break;
                }
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }

        ParcelUtils.ensureReadToEnd(parcel, end);
        return new MediaError(DetailedErrorCode, Type, ErrCode, ItemId, RequestId);
    }

    @Override
    public final Object[] newArray(int n) {
        // Gives a typed MediaError array, so callers can cast the result to MediaError[].
        return new MediaError[n];
    }
}
