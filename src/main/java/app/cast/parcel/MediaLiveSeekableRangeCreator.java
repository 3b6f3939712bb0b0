/*
 * Reads a MediaLiveSeekableRange from a parcel. Two longs (ids 2 and 3) and two booleans (ids 4
 * and 5) are gathered in a loop up to the object's end. They are then passed to the constructor in
 * id order.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.MediaLiveSeekableRange;

public final class MediaLiveSeekableRangeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        // Both longs default to 0 and both flags to false when their ids are missing. A parcel
        // with no fields therefore yields Start 0, End 0 and neither flag set.
        long Start = 0L;
        long End = 0;
        boolean MovingWindow = false;
        boolean LiveDone = false;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // A header of 0x00040004 masks to 4, so it sets MovingWindow; ids outside 2 to 5 fall
            // to the skip branch.
            switch (65535 & header) {
                case 2: {
                    Start = ParcelUtils.readLong(parcel, header);
                    break;
                }
                case 3: {
                    End = ParcelUtils.readLong(parcel, header);
                    break;
                }
                case 4: {
                    MovingWindow = ParcelUtils.readBoolean(parcel, header);
                    break;
                }
                case 5: {
                    LiveDone = ParcelUtils.readBoolean(parcel, header);
                    break;
                }
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }

        ParcelUtils.ensureReadToEnd(parcel, end);
        return new MediaLiveSeekableRange(Start, End, MovingWindow, LiveDone);
    }

    @Override
    public final Object[] newArray(int n) {
        return new MediaLiveSeekableRange[n];
    }
}
