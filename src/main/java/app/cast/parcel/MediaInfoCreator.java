/*
 * Rebuilds a MediaInfo from a parcel holding up to fifteen tagged fields: strings, ints, longs,
 * nested parcelables and typed lists of ad and track objects. A single loop dispatches each field
 * by its id into a local. After the loop the position is checked against the object's end, and the
 * locals are passed to the MediaInfo constructor in an order that differs from the id order.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.VastAdsRequest;

import java.util.ArrayList;

public final class MediaInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // readObjectHeader yields the parcel position where this object ends. The loop must stop
        // there so bytes that follow the object are not read as its fields.
        int end = ParcelUtils.readObjectHeader(parcel);
        String ContentId = null;
        int StreamType = 0;
        String ContentType = null;
        long StartAbsoluteTime = 0L;
        String AtvEntity = null;
        String AtvCredentials = null;
        MediaMetadata Metadata = null;
        // The list fields are raw ArrayLists filled by readTypedList using each element type's
        // CREATOR. A list whose id is absent stays null rather than empty.
        ArrayList Tracks = null;
        TextTrackStyle Style = null;
        String Entity = null;
        VastAdsRequest VastAds = null;
        ArrayList AdBreaks = null;
        ArrayList AdBreakClips = null;
        String HLSSegmentFormat = null;
        long StreamDuration = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The masked id decides the slot, not the declaration order. Id 6 is StreamDuration
            // while id 14 is StartAbsoluteTime, and ids 15 and 16 fill the two Atv strings.
            switch (0xFFFF & header) {
                case 2:
                    ContentId = ParcelUtils.readString(parcel, header);
                    break;
                case 3:
                    StreamType = ParcelUtils.readInt(parcel, header);
                    break;
                case 4:
                    ContentType = ParcelUtils.readString(parcel, header);
                    break;
                case 5:
                    Metadata = ParcelUtils.readParcelable(parcel, header,
                            MediaMetadata.CREATOR);
                    break;
                case 6:
                    StreamDuration = ParcelUtils.readLong(parcel, header);
                    break;
                case 7:
                    Tracks = ParcelUtils.readTypedList(parcel, header, MediaTrack.CREATOR);
                    break;
                case 8:
                    Style = ParcelUtils.readParcelable(parcel, header, TextTrackStyle.CREATOR);
                    break;
                case 9:
                    Entity = ParcelUtils.readString(parcel, header);
                    break;
                case 10:
                    AdBreaks = ParcelUtils.readTypedList(parcel,
                            header, AdBreakInfo.CREATOR);
                    break;
                case 11:
                    AdBreakClips = ParcelUtils.readTypedList(parcel,
                            header, AdBreakClipInfo.CREATOR);
                    break;
                case 12:
                    HLSSegmentFormat = ParcelUtils.readString(parcel, header);
                    break;
                case 13:
                    VastAds = ParcelUtils.readParcelable(parcel, header, VastAdsRequest.CREATOR);
                    break;
                case 14:
                    StartAbsoluteTime = ParcelUtils.readLong(parcel, header);
                    break;
                case 15:
                    AtvEntity = ParcelUtils.readString(parcel, header);
                    break;
                case 16:
                    AtvCredentials = ParcelUtils.readString(parcel, header);
                    break;
                default:
                    // Skipping with the full header lets the loop move past a field this creator
                    // does not map and go on to the next one.
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }

        ParcelUtils.ensureReadToEnd(parcel, end);
        // The argument order is not the id order. StreamDuration (id 6) is fifth, and
        // StartAbsoluteTime (id 14) follows VastAds (id 13). Many neighbouring arguments share the
        // String or long type, so a reordering here would compile and silently swap values.
        return new MediaInfo(ContentId, StreamType, ContentType, Metadata, StreamDuration, Tracks,
             Style, Entity, AdBreaks, AdBreakClips, HLSSegmentFormat, VastAds, StartAbsoluteTime, AtvEntity, AtvCredentials);
    }

    @Override
    public final Object[] newArray(int n) {
        return new MediaInfo[n];
    }
}
