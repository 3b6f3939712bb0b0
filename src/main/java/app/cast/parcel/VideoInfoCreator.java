/*
 * Rebuilds a VideoInfo from a Parcel. Fields 2, 3 and 4 give width, height and frame rate as ints,
 * other ids are skipped, and reading stops at the end position from the object header.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.VideoInfo;

public final class VideoInfoCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int objectHeader = ParcelUtils.readObjectHeader(parcel);
        int width = 0;
        int height = 0;
        int frameRate = 0;
	    
        // Fields can arrive in any order. A repeated id replaces the earlier value.
        while (parcel.dataPosition() < objectHeader)
        {
            int fieldHeader = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch (0xffff & fieldHeader)
            {
                case 2:
                    width = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 3:
                    height = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 4:
                    // frameRate is an int here, so the value is passed on as a whole number.
                    frameRate = ParcelUtils.readInt(parcel, fieldHeader);
					break;
                default:
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
					break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        // An empty object gives a VideoInfo of 0, 0, 0, because all three ints default to 0.
        return new VideoInfo(width, height, frameRate);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new VideoInfo[size];
    }
}
