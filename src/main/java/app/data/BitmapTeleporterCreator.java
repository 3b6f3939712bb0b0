/*
 * Rebuilds a BitmapTeleporter from a parcel: the object header gives the end position, the low 16
 * bits of each field header pick which value to read until that end is reached, and the three
 * values go to the constructor in field-id order.
 */
package app.data;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;

import app.cast.parcel2.ParcelUtils;

public final class BitmapTeleporterCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelUtils.readObjectHeader(parcel);
      ParcelFileDescriptor descriptor = null;
      int secondInt = 0;
      int firstInt = secondInt;

      // Fields may come in any order; a repeated id overwrites the earlier value, and a missing
      // one stays 0 or null.
      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch (65535 & header) {
            case 1:
               firstInt = ParcelUtils.readInt(parcel, header);
               break;
            case 2:
               descriptor = ParcelUtils.readParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
               break;
            case 3:
               secondInt = ParcelUtils.readInt(parcel, header);
               break;
            default:
               ParcelUtils.skipUnknownField(parcel, header);
         }
      }

      ParcelUtils.ensureReadToEnd(parcel, end);
      return new BitmapTeleporter(firstInt, descriptor, secondInt);
   }

   @Override
   public final Object[] newArray(int size) {
      return new BitmapTeleporter[size];
   }
}
