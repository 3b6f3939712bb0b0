/*
 * Rebuilds an AdBreakInfo from a field-numbered Parcel. The header read sets the end bound, fields
 * 2 to 7 are dispatched by the low 16 bits of each header, and unknown numbers are skipped.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.AdBreakInfo;

import app.cast.parcel2.ParcelUtils;

public final class AdBreakInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel){
    int end = ParcelUtils.readObjectHeader(parcel);
    // Missing fields keep these defaults: zero for both longs, false for both booleans, and null
    // for contentId and list.
    long id = 0L;
    String contentId = null;
    long offset = 0L;
    boolean vast = false;
    String[] list = null;
    boolean progress = false;

    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();

      switch (65535 & header) {
        case 2:
          id = ParcelUtils.readLong(parcel, header);
          break;
        case 3:
          contentId = ParcelUtils.readString(parcel, header);
          break;
        case 4:
          offset = ParcelUtils.readLong(parcel, header);
          break;
        case 5:
          vast = ParcelUtils.readBoolean(parcel, header);
          break;
        case 6:
          list = ParcelUtils.readStringArray(parcel, header);
          break;
        case 7:
          progress = ParcelUtils.readBoolean(parcel, header);
          break;
        default:
          ParcelUtils.skipUnknownField(parcel, header);
      }
    }

    ParcelUtils.ensureReadToEnd(parcel, end);
    // Arguments follow constructor order, which here coincides with field order 2 through 7.
    return new AdBreakInfo(id, contentId, offset, vast, list, progress);
  }

  @Override
  public final Object[] newArray(int arraySize){
    return new AdBreakInfo[arraySize];
  }
}
