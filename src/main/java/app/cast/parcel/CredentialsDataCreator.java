/*
 * Rebuilds a CredentialsData from a field-numbered Parcel, reading field 1 into user and field 2
 * into token by the low 16 bits of each header.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.CredentialsData;

import app.cast.parcel2.ParcelUtils;

public final class CredentialsDataCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelUtils.readObjectHeader(parcel);
    // Either string stays null when its field is absent, and any other field number is skipped.
    String user = null;
    String token = null;

    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch(65535 & header) {
        case 1:
          user = ParcelUtils.readString(parcel, header);
          break;
        case 2:
          token = ParcelUtils.readString(parcel, header);
          break;
        default:
          ParcelUtils.skipUnknownField(parcel, header);
      }
    }

    ParcelUtils.ensureReadToEnd(parcel, end);
    return new CredentialsData(user, token);
  }

  public final Object[] newArray(int arraySize) {
    // Elements start null, as in any new object array.
    return new CredentialsData[arraySize];
  }
}
