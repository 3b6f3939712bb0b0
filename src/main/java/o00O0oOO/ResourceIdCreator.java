/*
 * Rebuilds a zzq from a parcel, reading field 2 as a string, field 3 as a long and field 4 as an
 * int, and skipping other ids until the object's end position. The values go to the constructor in
 * string, long, int order.
 */
package o00O0oOO;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.metadata.internal.zzq;

import app.cast.parcel2.ParcelUtils;

public final class ResourceIdCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel)
    {
        final int objectHeader = ParcelUtils.readObjectHeader(parcel);

        // Defaults apply when a field is absent: type -1, id 0 and a null string, so an object
        // with no known fields yields zzq(null, 0, -1).
        int type = -1;

        long id = 0L;

        String resourceIdentifier = null;

        while (parcel.dataPosition() < objectHeader)
        {
            final int fieldHeader = parcel.readInt();
            switch (fieldHeader & 0xFFFF)
            {
                // Each break leaves only the switch, so the loop goes on to the next field header.
                default:
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
                    break;

                case 2:
                    resourceIdentifier = ParcelUtils.readString(parcel, fieldHeader);
                    break;

                case 3:
                    id = ParcelUtils.readLong(parcel, fieldHeader);
                    break;

                case 4:
                    type = ParcelUtils.readInt(parcel, fieldHeader);

                    break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        return new zzq(resourceIdentifier, id, type);
    }

    @Override
    public final Object[] newArray(final int n)
    {
        return new zzq[n];
    }
}
