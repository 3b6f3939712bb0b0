/*
 * Rebuilds a SafeParcelResponse from a parcel: an int, a nested raw Parcel and a zaj envelope are
 * read by field id until the end from the object header.
 */
package app.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zaj;

import app.cast.parcel2.ParcelUtils;

public final class SafeParcelResponseCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelUtils.readObjectHeader(parcel);
      zaj envelope = null;
      Parcel data = null;
      int firstInt = 0;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch (65535 & header) {
            case 1:
               firstInt = ParcelUtils.readInt(parcel, header);
               break;
            case 2:
               // The payload is taken as a whole Parcel and is not decoded by this loop.
               data = ParcelUtils.readParcel(parcel, header);
               break;
            case 3:
               envelope = ParcelUtils.readParcelable(parcel, header, zaj.CREATOR);
               break;
            default:
               ParcelUtils.skipUnknownField(parcel, header);
         }
      }

      ParcelUtils.ensureReadToEnd(parcel, end);
      // Data and envelope are null when ids 2 and 3 are absent, and are passed to the constructor
      // as they are.
      return new SafeParcelResponse(firstInt, data, envelope);
   }

   @Override
   public final Object[] newArray(int size) {
      return new SafeParcelResponse[size];
   }
}
