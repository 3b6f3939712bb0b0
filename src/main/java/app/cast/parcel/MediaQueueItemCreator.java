/*
 * Rebuilds a MediaQueueItem from a field-numbered Parcel. The header read gives the end bound, and
 * the low 16 bits of each header choose one of fields 2 to 9. The collected values then go to the
 * constructor.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;

import app.cast.parcel2.ParcelUtils;

public final class MediaQueueItemCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelUtils.readObjectHeader(parcel);
    // Absent fields keep these defaults: null for the media, array and string, 0 for id, false for
    // autoPlay and 0.0 for the three doubles.
    MediaInfo mediaInfo = null;
    int id = 0;
    boolean autoPlay = false;
    double start = 0.0;
    double duration = 0.0;
    double avail = 0.0;
    long[] ids = null;
    String data = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (65535 & header) {
        case 2:
          // The nested MediaInfo is rebuilt by its own CREATOR from within this same parcel.
          mediaInfo = ParcelUtils.readParcelable(parcel, header, MediaInfo.CREATOR);
          break;
        case 3:
          id = ParcelUtils.readInt(parcel, header);
          break;
        case 4:
          autoPlay = ParcelUtils.readBoolean(parcel, header);
          break;
        case 5:
          start = ParcelUtils.readDouble(parcel, header);
          break;
        case 6:
          duration = ParcelUtils.readDouble(parcel, header);
          break;
        case 7:
          avail = ParcelUtils.readDouble(parcel, header);
          break;
        case 8:
          ids = ParcelUtils.readLongArray(parcel, header);
          break;
        case 9:
          data = ParcelUtils.readString(parcel, header);
          break;
        default:
          ParcelUtils.skipUnknownField(parcel, header);
      }
    }

    ParcelUtils.ensureReadToEnd(parcel, end);
    // Constructor order matches field order 2 through 9.
    return new MediaQueueItem(mediaInfo, id, autoPlay, start, duration, avail, ids, data);
  }

  public final Object[] newArray(int arraySize) {
    return new MediaQueueItem[arraySize];
  }
}
