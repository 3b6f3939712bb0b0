/*
 * Rebuilds a MediaStatus from a Parcel. The object header yields the end position, and each field
 * header before it is routed by id, 2 to 22, to a read of a primitive, a long array, a string, a
 * MediaQueueItem list or a nested parcelable. The nested ones are MediaInfo, AdBreakStatus,
 * VideoInfo, MediaLiveSeekableRange and MediaQueueData, each rebuilt by its own CREATOR. Unknown
 * ids are skipped. After ensureReadToEnd, all 21 values go to the MediaStatus constructor in id
 * order.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.AdBreakStatus;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLiveSeekableRange;
import com.google.android.gms.cast.MediaQueueData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.VideoInfo;

import java.util.ArrayList;

public final class MediaStatusCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int objectHeader = ParcelUtils.readObjectHeader(parcel);
        // Defaults for absent fields: 0.0 for the doubles, 0 for the longs and ints, false for the
        // booleans, and null for the objects and arrays.
        double playbackRate = 0.0;
        double streamVolume = 0.0;
        long currentTime = 0;
        long streamPosition = 0;
        long mediaSessionId = 0;
        
        MediaInfo mediaInfo = null;
        long[] activeTrackIds = null;
        int itemId = 0;
        int type = 0;
        int playerState = 0;
        int idleReason = 0;
        int repeatMode = 0;
        int loadingItemId = 0;
        String activeUsers = null;
        ArrayList queueItems = null;
        boolean autoplay = false;
        boolean muted = false;
        
        AdBreakStatus adBreakStatus = null;
        VideoInfo videoInfo = null;
        MediaLiveSeekableRange liveSeekableRange = null;
        MediaQueueData queueData = null;
        
        // The loop relies on every read, nested ones included, leaving the position at the next
        // field header. A read that stopped short or ran over would make the next readInt parse
        // data as a header.
        while (parcel.dataPosition() < objectHeader)
        {
            // Example: a header of 0x00080013 masks to 19, so a nested AdBreakStatus is read.
            int fieldHeader = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch (0xffff & fieldHeader)
            {
                case 2:
                    mediaInfo = ParcelUtils.readParcelable(parcel, fieldHeader, MediaInfo.CREATOR);
                    break;
                case 3:
                    currentTime = ParcelUtils.readLong(parcel, fieldHeader);
                    break;
                case 4:
                    playerState = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 5:
                    // playbackRate and streamVolume, fields 5 and 10, are the only doubles.
                    playbackRate = ParcelUtils.readDouble(parcel, fieldHeader);
                    break;
                case 6:
                    itemId = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 7:
                    type = ParcelUtils.readInt(parcel, fieldHeader);
					break;
                case 8:
                    mediaSessionId = ParcelUtils.readLong(parcel, fieldHeader);
                    break;
                case 9:
                    streamPosition = ParcelUtils.readLong(parcel, fieldHeader);
                    break;
                case 10:
                    streamVolume = ParcelUtils.readDouble(parcel, fieldHeader);
                    break;
                case 11:
                    muted = ParcelUtils.readBoolean(parcel, fieldHeader);
                    break;
                case 12:
                    // The track ids arrive as a long array and stay null when field 12 is absent.
                    activeTrackIds = ParcelUtils.readLongArray(parcel, fieldHeader);
                    break;
                case 13:
                    repeatMode = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 14:
                    idleReason = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 15:
                    activeUsers = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 16:
                    loadingItemId = ParcelUtils.readInt(parcel, fieldHeader);
					break;
                case 17:
                    // Each queue entry is built through MediaQueueItem.CREATOR into a raw
                    // ArrayList.
                    queueItems = ParcelUtils.readTypedList(parcel, fieldHeader, MediaQueueItem.CREATOR);
					break;
                case 18:
                    autoplay = ParcelUtils.readBoolean(parcel, fieldHeader);
					break;
                case 19:
                    adBreakStatus = ParcelUtils.readParcelable(parcel, fieldHeader, AdBreakStatus.CREATOR);
					break;
                case 20:
                    videoInfo = ParcelUtils.readParcelable(parcel, fieldHeader, VideoInfo.CREATOR);
					break;
                case 21:
                    liveSeekableRange = ParcelUtils.readParcelable(parcel, fieldHeader, MediaLiveSeekableRange.CREATOR);
					break;
                case 22:
                    // Field 22 holds a whole MediaQueueData, so reading it re-enters the same
                    // header-and-field scheme for the nested object.
                    queueData = ParcelUtils.readParcelable(parcel, fieldHeader, MediaQueueData.CREATOR);
					break;
                default:
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
					break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        // The 21 arguments follow ids 2 through 22. playerState, field 4, therefore comes before
        // playbackRate, field 5, even though they are declared the other way round.
        return new MediaStatus(mediaInfo, currentTime, playerState, playbackRate, itemId, type, mediaSessionId, streamPosition, streamVolume, muted, activeTrackIds, repeatMode, idleReason, activeUsers, loadingItemId, queueItems, autoplay, adBreakStatus, videoInfo, liveSeekableRange, queueData);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new MediaStatus[size];
    }
}
