/*
 * Rebuilds a FastJsonResponse.Field from a parcel: nine tagged fields, chosen by the low 16 bits
 * of each header, are read until the end position from the object header, then passed to the
 * constructor in id order 1 to 9.
 */
package app.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zab;
import com.google.android.gms.common.server.response.FastJsonResponse;

import app.cast.parcel2.ParcelUtils;

public final class FieldCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelUtils.readObjectHeader(parcel);
      String firstString = null;
      String secondString = null;
      zab converter = null;
      int firstInt = 0;
      int secondInt = 0;
      // Absent fields keep these defaults: 0 for ints, false for flags, null for the strings and
      // converter.
      boolean firstFlag = false;
      int thirdInt = 0;
      boolean secondFlag = false;
      int fourthInt = 0;

      // Ids may arrive in any order; a repeated id keeps its last value, and any id above 9 goes
      // to skipUnknownField.
      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch (65535 & header) {
         case 1:
            firstInt = ParcelUtils.readInt(parcel, header);
            break;

         case 2:
            secondInt = ParcelUtils.readInt(parcel, header);
            break;

         case 3:
            firstFlag = ParcelUtils.readBoolean(parcel, header);
            break;

         case 4:
            thirdInt = ParcelUtils.readInt(parcel, header);
            break;

         case 5:
            secondFlag = ParcelUtils.readBoolean(parcel, header);
            break;

         case 6:
            firstString = ParcelUtils.readString(parcel, header);
            break;

         case 7:
            fourthInt = ParcelUtils.readInt(parcel, header);
            break;

         case 8:
            secondString = ParcelUtils.readString(parcel, header);
            break;

         case 9:
            converter = ParcelUtils.readParcelable(parcel, header, zab.CREATOR);
            break;

         default:
            ParcelUtils.skipUnknownField(parcel, header);
         }
      }

      ParcelUtils.ensureReadToEnd(parcel, end);
      // The argument order follows ids 1 to 9, not the order in which the locals are declared.
      return new FastJsonResponse.Field<>(firstInt, secondInt, firstFlag, thirdInt, secondFlag, firstString, fourthInt, secondString, converter);
   }

   @Override
   public final Object[] newArray(int size) {
      return new FastJsonResponse.Field[size];
   }
}
