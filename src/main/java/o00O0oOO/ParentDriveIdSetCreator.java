/*
 * Rebuilds a ParentDriveIdSet from a parcel by reading field 2 as a typed list decoded with
 * zzq.CREATOR and skipping other field ids, until the object's end position.
 */
package o00O0oOO;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.metadata.internal.ParentDriveIdSet;
import com.google.android.gms.drive.metadata.internal.zzq;

import java.util.ArrayList;

import app.cast.parcel2.ParcelUtils;

public final class ParentDriveIdSetCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel)
    {
        final int objectHeader = ParcelUtils.readObjectHeader(parcel);
        // Passed to the ParentDriveIdSet constructor as null if field 2 never appears; a repeated
        // field 2 keeps only the last list read.
        ArrayList list = null;
        while (parcel.dataPosition() < objectHeader)
        {
            final int fieldHeader = parcel.readInt();
            if ((fieldHeader & 0xFFFF) != 0x2)
            {
                ParcelUtils.skipUnknownField(parcel, fieldHeader);
            }
            else
            {
                list = ParcelUtils.readTypedList(parcel, fieldHeader, zzq.CREATOR);
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        return new ParentDriveIdSet(list);
    }

    @Override
    public final Object[] newArray(final int n)
    {
        return new ParentDriveIdSet[n];
    }
}
