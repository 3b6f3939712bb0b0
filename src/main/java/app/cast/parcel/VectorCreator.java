/*
 * Rebuilds a zzae from a field-numbered Parcel carrying three floats at fields 2, 3 and 4, which
 * are passed to the constructor as x, y and z.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.zzae;

import app.cast.parcel2.ParcelUtils;

public final class VectorCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelUtils.readObjectHeader(parcel);
    // Any coordinate whose field is absent stays 0.0F, and field numbers outside 2 to 4 are
    // skipped.
    float x = 0.0F;
    float y = 0.0F;
    float z = 0.0F;

    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (65535 & header) {
        case 2:
          x = ParcelUtils.readFloat(parcel, header);
          break;
        case 3:
          y = ParcelUtils.readFloat(parcel, header);
          break;
        case 4:
          z = ParcelUtils.readFloat(parcel, header);
          break;
        default:
          ParcelUtils.skipUnknownField(parcel, header);
      }
    }

    ParcelUtils.ensureReadToEnd(parcel, end);
    return new zzae(x, y, z);
  }

  public final Object[] newArray(int arraySize) {
    return new zzae[arraySize];
  }
}
