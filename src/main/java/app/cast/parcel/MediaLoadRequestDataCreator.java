/*
 * Rebuilds a MediaLoadRequestData from a parcel. The tagged fields are a nested MediaInfo and
 * MediaQueueData, an optional autoplay flag, timing and rate numbers, a track id array and several
 * strings. All of them are read in one id-dispatch loop, checked against the object's end and
 * passed to the constructor.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueData;

public final class MediaLoadRequestDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        long Duration = 0L;
        MediaInfo info = null;
        long CurrentTime = 0;
        double Rate = 0.0D;
        MediaQueueData QueueData = null;
        // Tracks is filled only from id 7 by readLongArray; without that id it is passed on as
        // null.
        long[] Tracks = null;
        // Autoplay is a Boolean read with readBooleanObject. If id 4 is absent the constructor
        // receives null, which is distinct from an explicit false.
        Boolean Autoplay = null;
        String Credentials = null;
        String CredentialsType = null;
        String AtvCredentials = null;
        String AtvCredentialsType = null;
        String CustomData = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (0xFFFF & header) {
                case 2:
                    // The nested MediaInfo is decoded through MediaInfo.CREATOR, which can be this
                    // document's MediaInfoCreator, so a load request parses recursively.
                    info = ParcelUtils.readParcelable(parcel, header,
                            MediaInfo.CREATOR);
                    break;
                case 3:
                    QueueData = ParcelUtils.readParcelable(parcel,
                            header, MediaQueueData.CREATOR);
                    break;
                case 4:
                    Autoplay = ParcelUtils.readBooleanObject(parcel, header);
                    break;
                case 5:
                    Duration = ParcelUtils.readLong(parcel, header);
                    break;
                case 6:
                    Rate = ParcelUtils.readDouble(parcel, header);
                    break;
                case 7:
                    Tracks = ParcelUtils.readLongArray(parcel, header);
                    break;
                case 8:
                    Credentials = ParcelUtils.readString(parcel, header);
                    break;
                case 9:
                    CredentialsType = ParcelUtils.readString(parcel, header);
                    break;
                case 10:
                    AtvCredentials = ParcelUtils.readString(parcel, header);
                    break;
                case 11:
                    AtvCredentialsType = ParcelUtils.readString(parcel, header);
                    break;
                case 12:
                    CustomData = ParcelUtils.readString(parcel, header);
                    break;
                case 13:
                    CurrentTime = ParcelUtils.readLong(parcel, header);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }

        ParcelUtils.ensureReadToEnd(parcel, end);
        // Argument order again differs from ids. Duration (id 5) is fourth and CurrentTime (id 13)
        // is last. Several adjacent parameters are String or long, so swapping them would not be
        // caught by the compiler.
        return new MediaLoadRequestData(info, QueueData, Autoplay, Duration,
                Rate, Tracks, Credentials, CredentialsType, AtvCredentials, AtvCredentialsType, CustomData, CurrentTime);
    }

    @Override
    public final Object[] newArray(int n) {
        return new MediaLoadRequestData[n];
    }
}
