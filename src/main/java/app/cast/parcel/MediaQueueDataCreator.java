/*
 * Rebuilds a MediaQueueData from a Parcel. The object header supplies the end position, and each
 * field header before it is matched by id to a string, int, long, nested
 * MediaQueueContainerMetadata or list of MediaQueueItem. Ids outside 2 to 10 are skipped. After
 * ensureReadToEnd checks the end position, the values go to the constructor in id order.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.MediaQueueContainerMetadata;
import com.google.android.gms.cast.MediaQueueData;
import com.google.android.gms.cast.MediaQueueItem;

import java.util.ArrayList;

public final class MediaQueueDataCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int objectHeader = ParcelUtils.readObjectHeader(parcel);
        String queueId = null;
        String queueName = null;
        int queueRepeatMode = 0;
        String queueDescription = null;
        MediaQueueContainerMetadata metadata = null;
        int queueStartIndex = 0;
        ArrayList items = null;
        int currentItemIndex = 0;
        long queueStartTime = 0;
        // Fields are handled in whatever order the parcel holds them. A repeated id overwrites the
        // earlier value.
        while (parcel.dataPosition() < objectHeader)
        {
            int fieldHeader = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch (0xffff & fieldHeader)
            {
                case 2:
                    queueId = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 3:
                    queueName = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 4:
                    // The repeat mode is copied as a raw int; no range check is made here. Both
                    // start index and current item index also default to 0 when absent.
                    queueRepeatMode = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 5:
                    queueDescription = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 6:
                    // The nested metadata is rebuilt by its own CREATOR. It stays null if field 6
                    // is missing.
                    metadata = ParcelUtils.readParcelable(parcel, fieldHeader, MediaQueueContainerMetadata.CREATOR);
                    break;
                case 7:
                    queueStartIndex = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 8:
                    // Each queue item is built through MediaQueueItem.CREATOR into a raw
                    // ArrayList, which is passed on as is.
                    items = ParcelUtils.readTypedList(parcel, fieldHeader, MediaQueueItem.CREATOR);
                    break;
                case 9:
                    currentItemIndex = ParcelUtils.readInt(parcel, fieldHeader);
					break;
                case 10:
                    // queueStartTime is the only long field. It defaults to 0 when field 10 is
                    // absent.
                    queueStartTime = ParcelUtils.readLong(parcel, fieldHeader);
					break;
                default:
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
					break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        // The argument order matches field ids 2 through 10.
        return new MediaQueueData(queueId, queueName, queueRepeatMode, queueDescription, metadata, queueStartIndex, items, currentItemIndex, queueStartTime);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new MediaQueueData[size];
    }
}
