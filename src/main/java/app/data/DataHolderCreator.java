/*
 * Rebuilds a DataHolder from a parcel by walking tagged fields up to the end position from the
 * object header, then calls zaby on the new holder before returning it.
 */
package app.data;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import app.cast.parcel2.ParcelUtils;

public final class DataHolderCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelUtils.readObjectHeader(parcel);
      String[] strings = null;
      CursorWindow[] windows = null;
      Bundle bundle = null;
      int secondInt = 0;
      int firstInt = secondInt;

      // Each branch must move the position past its field, or this loop would never reach end.
      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch (65535 & header) {
            case 1:
               strings = ParcelUtils.readStringArray(parcel, header);
               break;
            case 2:
               windows = ParcelUtils.readTypedArray(parcel, header, CursorWindow.CREATOR);
               break;
            case 3:
               secondInt = ParcelUtils.readInt(parcel, header);
               break;
            case 4:
               bundle = ParcelUtils.readBundle(parcel, header);
               break;
            // Id 1000 is read into firstInt, which the constructor takes first, ahead of the
            // values from ids 1 to 4.
            case 1000:
               firstInt = ParcelUtils.readInt(parcel, header);
               break;
            default:
               ParcelUtils.skipUnknownField(parcel, header);
         }
      }

      ParcelUtils.ensureReadToEnd(parcel, end);
      DataHolder holder = new DataHolder(firstInt, strings, windows, secondInt, bundle);
      // Runs on every holder built here, after construction and before the caller gets it.
      holder.zaby();
      return holder;
   }

   @Override
   public final Object[] newArray(int size) {
      return new DataHolder[size];
   }
}
