/*
 * Rebuilds a zam from a parcel: an int, a name and a typed list of zal entries are read by field
 * id until the end position given by the object header.
 */
package app.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

import app.cast.parcel2.ParcelUtils;

public final class ResponseListCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelUtils.readObjectHeader(parcel);
      String name = null;
      ArrayList<zal> entries = null;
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
               // Each entry uses zal.CREATOR; here the name is id 2 and the list id 3, the reverse
               // of the zaj layout.
               entries = ParcelUtils.readTypedList(parcel, header, zal.CREATOR);
               break;
            default:
               ParcelUtils.skipUnknownField(parcel, header);
         }
      }

      ParcelUtils.ensureReadToEnd(parcel, end);
      // A missing id leaves 0 or null in its argument.
      return new zam(firstInt, name, entries);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zam[size];
   }
}
