/*
 * Rebuilds a zzag from a field-numbered Parcel holding two nested zzae values at fields 2 and 3,
 * each read through zzae.CREATOR.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.zzae;
import com.google.android.gms.cast.zzag;

import app.cast.parcel2.ParcelUtils;

public final class DualVectorCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelUtils.readObjectHeader(parcel);
    // A missing field leaves its value null, and that null is passed to the zzag constructor.
    zzae first = null;
    zzae second = null;
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Unmatched numbers, including 1, go to skipUnknownField.
      switch(header & 65535) {
        case 2:
          first = ParcelUtils.readParcelable(parcel, header, zzae.CREATOR);
          break;
        case 3:
          second = ParcelUtils.readParcelable(parcel, header, zzae.CREATOR);
          break;
        default:
          ParcelUtils.skipUnknownField(parcel, header);
      }
    }

    ParcelUtils.ensureReadToEnd(parcel, end);
    return new zzag(first, second);
  }

  public final Object[] newArray(int arraySize) {
    return new zzag[arraySize];
  }
}
