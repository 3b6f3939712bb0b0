/*
 * Rebuilds a MediaTrack from a Parcel. The object header gives the end position, and the field
 * headers before it fill a long track id, int type and subtype, several strings and a list of role
 * strings. Ids outside 2 to 10 are stepped over. After ensureReadToEnd, the values go to the
 * constructor in id order.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;

public final class MediaTrackCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int objectHeader = ParcelUtils.readObjectHeader(parcel);
        long trackId = 0;
        int trackType = 0;
        String trackContentId = null;
        String trackContentType = null;
        String trackName = null;
        String trackLanguage = null;
        int trackSubtype = 0;
        ArrayList<String> trackRoles = null;
        String customData = null;
		
        // Fields can come in any order. If an id repeats, the last value read is kept.
        while (parcel.dataPosition() < objectHeader)
        {
            int fieldHeader = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch (0xffff & fieldHeader)
            {
                case 2:
                    // The track id is read as a long. It is 0 when field 2 is absent.
                    trackId = ParcelUtils.readLong(parcel, fieldHeader);
                    break;
                case 3:
                    trackType = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 4:
                    trackContentId = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 5:
                    trackContentType = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 6:
                    trackName = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 7:
                    trackLanguage = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 8:
                    trackSubtype = ParcelUtils.readInt(parcel, fieldHeader);
					break;
                case 9:
                    // Roles come as a string list, which stays null without field 9.
                    trackRoles = ParcelUtils.readStringList(parcel, fieldHeader);
					break;
                case 10:
                    // customData is read as a plain string and passed on without being parsed.
                    customData = ParcelUtils.readString(parcel, fieldHeader);
					break;
                default:
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
					break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        // The nine arguments match field ids 2 through 10, so a new field needs both a new case
        // and a new argument in the matching position.
        return new MediaTrack(trackId, trackType, trackContentId, trackContentType, trackName, trackLanguage, trackSubtype, trackRoles, customData);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new MediaTrack[size];
    }
}
