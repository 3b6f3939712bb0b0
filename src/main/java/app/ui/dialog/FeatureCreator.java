/*
 * Reads a Feature from a parcel, collecting a name, an int version and a long version from tagged
 * fields until the header's end offset.
 */
package app.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

import app.cast.parcel2.ParcelUtils;

public final class FeatureCreator implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    int end = ParcelUtils.readObjectHeader(parcel);
    String name = null;
    int oldVersion = 0;
    // This defaults to -1 when field 3 is absent, unlike the int field, which stays 0.
    long version = -1L;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      switch (65535 & header)
      {
      default:
        ParcelUtils.skipUnknownField(parcel, header);
        break;
      case 1:
        name = ParcelUtils.readString(parcel, header);
        break;
      case 2:
        oldVersion = ParcelUtils.readInt(parcel, header);
        break;
      case 3:
        version = ParcelUtils.readLong(parcel, header);
      }
    }
    ParcelUtils.ensureReadToEnd(parcel, end);
    return new Feature(name, oldVersion, version);
  }

  public final Object[] newArray(int size)
  {
    return new Feature[size];
  }
}
