/*
 * Rebuilds a zzda from a Parcel by reading field headers up to the end position from the object
 * header. Ids 2 and 5 are strings, ids 3 and 4 are ints, and other ids are skipped. The values
 * reach the zzda constructor in id order.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.zzda;

public final class StatusTextCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int objectHeader = ParcelUtils.readObjectHeader(parcel);
        int statusChangeType = 0;
        String text = null;
        String packageName = null;
        int textSource = 0;
        // Any field order is accepted. A repeated id overwrites the earlier value.
        while (parcel.dataPosition() < objectHeader)
        {
            int fieldHeader = parcel.readInt();
            
            // the field id sits in the low 16 bits of the header
            switch (0xffff & fieldHeader)
            {
                case 2:
                    packageName = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 3:
                    statusChangeType = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 4:
                    // Both int fields default to 0 when their ids are absent.
                    textSource = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 5:
                    text = ParcelUtils.readString(parcel, fieldHeader);
					break;
                default:
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
					break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel,objectHeader);
        // packageName comes first because it is field 2, although it is declared after
        // statusChangeType.
        return new zzda(packageName, statusChangeType, textSource, text);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new zzda[size];
    }
}
