/*
 * Rebuilds a zaj from a parcel: an int, a typed list of zam entries and a name are read by field
 * id until the end position from the object header.
 */
package app.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.zaj;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

import app.cast.parcel2.ParcelUtils;

public final class ResponseEnvelopeCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelUtils.readObjectHeader(parcel);
      ArrayList<zam> entries = null;
      String name = null;
      int firstInt = 0;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch (65535 & header) {
            case 1:
               firstInt = ParcelUtils.readInt(parcel, header);
               break;
            case 2:
               // Each element uses zam.CREATOR; without id 2 the list stays null, not empty.
               entries = ParcelUtils.readTypedList(parcel, header, zam.CREATOR);
               break;
            case 3:
               name = ParcelUtils.readString(parcel, header);
               break;
            default:
               ParcelUtils.skipUnknownField(parcel, header);
         }
      }

      ParcelUtils.ensureReadToEnd(parcel, end);
      // Id 2 feeds the second argument and id 3 the third, matching the field ids read above.
      return new zaj(firstInt, entries, name);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zaj[size];
   }
}
