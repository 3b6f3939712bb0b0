/*
 * Rebuilds a zal from a parcel: it reads an int, a name string and a nested FastJsonResponse.Field
 * until the header's end position, then passes them in id order.
 */
package app.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.zal;

import app.cast.parcel2.ParcelUtils;

public final class FieldResponseCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelUtils.readObjectHeader(parcel);
      FastJsonResponse.Field field = null;
      String name = null;
      int firstInt = 0;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch (65535 & header) {
            case 1:
               firstInt = ParcelUtils.readInt(parcel, header);
               break;
            case 2:
               name = ParcelUtils.readString(parcel, header);
               break;
            case 3:
               // The nested Field is decoded by Field.CREATOR; it stays null if id 3 never
               // appears.
               field = ParcelUtils.readParcelable(parcel, header, FastJsonResponse.Field.CREATOR);
               break;
            default:
               ParcelUtils.skipUnknownField(parcel, header);
         }
      }

      // Unknown ids are skipped in the loop, so only ids 1 to 3 affect the result.
      ParcelUtils.ensureReadToEnd(parcel, end);
      return new zal(firstInt, name, field);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zal[size];
   }
}
