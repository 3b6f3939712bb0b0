/*
 * Rebuilds an AdBreakClipInfo from a Parcel laid out as numbered fields. readObjectHeader must be
 * called first because it yields the end position that bounds the loop. Each field header is then
 * read and dispatched by its low 16 bits to the matching ParcelUtils reader, and the collected
 * values are passed to the constructor in its parameter order.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.VastAdsRequest;

import app.cast.parcel2.ParcelUtils;

public final class AdBreakClipInfoCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel){
    int end = ParcelUtils.readObjectHeader(parcel);
    // Fields absent from the parcel keep these defaults: null for every string and for request,
    // and zero for duration and skip.
    String id = null;
    String contentId = null;
    long duration = 0L;
    String contentType = null;
    String contentUrl = null;
    String clickUrl = null;
    String imageUrl = null;
    String title = null;
    String description = null;
    long skip = 0L;
    String vast = null;
    VastAdsRequest request = null;

    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Masking keeps the low 16 bits as the field number; for example, a header of 0x00050004
      // gives 4 and fills duration. Field 1 has no case, so it is skipped like any unknown number.
      switch (65535 & header) {
        case 2:
          id = ParcelUtils.readString(parcel, header);
          break;
        case 3:
          contentId = ParcelUtils.readString(parcel, header);
          break;
        case 4:
          duration = ParcelUtils.readLong(parcel, header);
          break;
        case 5:
          contentType = ParcelUtils.readString(parcel, header);
          break;
        case 6:
          contentUrl = ParcelUtils.readString(parcel, header);
          break;
        case 7:
          clickUrl = ParcelUtils.readString(parcel, header);
          break;
        case 8:
          imageUrl = ParcelUtils.readString(parcel, header);
          break;
        case 9:
          title = ParcelUtils.readString(parcel, header);
          break;
        case 10:
          description = ParcelUtils.readString(parcel, header);
          break;
        case 11:
          skip = ParcelUtils.readLong(parcel, header);
          break;
        case 12:
          vast = ParcelUtils.readString(parcel, header);
          break;
        case 13:
          request = ParcelUtils.readParcelable(parcel, header, VastAdsRequest.CREATOR);
          break;
        default:
          ParcelUtils.skipUnknownField(parcel, header);
      }
    }

    ParcelUtils.ensureReadToEnd(parcel, end);
    return new AdBreakClipInfo(id, contentId, duration, contentType, contentUrl, clickUrl, imageUrl, title, description, skip, vast, request);
  }

  public final Object[] newArray(int arraySize){
    return new AdBreakClipInfo[arraySize];
  }
}
