/*
 * Rebuilds an AdBreakStatus from a Parcel. The object header gives the end position of this
 * object's fields. Each field header before that position selects one value by id. The collected
 * values then go to the AdBreakStatus constructor in id order, 2 through 6. Ids absent from the
 * parcel keep their defaults: zero for the times and null for the ids.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.AdBreakStatus;

public final class AdBreakStatusCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int objectHeader = ParcelUtils.readObjectHeader(parcel);
		long currentAdBreakTime = 0;
        long currentAdBreakClipTime = 0;
		String adBreakId = null;
        String adBreakClipId = null;
        long whenSkippable = 0;

        // Fields may arrive in any order. If an id repeats, the later read overwrites the earlier
        // one, so the last value wins.
        while (parcel.dataPosition() < objectHeader)
        {
            // Example: a header of 0x00100004 masks to 4, so a string goes into adBreakId. The
            // whole header, not just the id, is passed to the reader.
            int fieldHeader = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch (0xffff & fieldHeader)
            {
                case 2:
                    currentAdBreakTime = ParcelUtils.readLong(parcel, fieldHeader);
                    break;
                case 3:
                    currentAdBreakClipTime = ParcelUtils.readLong(parcel, fieldHeader);
                    break;
                case 4:
                    adBreakId = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 5:
                    adBreakClipId = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 6:
                    whenSkippable = ParcelUtils.readLong(parcel, fieldHeader);
                    break;
                // Id 1 and ids from 7 upward land here and are stepped over, so a parcel with
                // extra fields still parses.
                default:
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
					break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        return new AdBreakStatus(currentAdBreakTime, currentAdBreakClipTime, adBreakId, adBreakClipId, whenSkippable);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new AdBreakStatus[size];
    }
}
