/*
 * Rebuilds a GoogleSignInOptionsExtensionParcelable from a parcel holding one header-delimited
 * object of tagged fields. The low 16 bits of each field header pick the field: 1 is the version
 * code, 2 the type and 3 the bundle, and any other id is skipped. A field that never appears keeps
 * 0 or null.
 */
package signin;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;

public final class ExtensionParcelableCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    int end = ParcelUtils.readObjectHeader(parcel);

    int versionCode = 0;
    Bundle bundle = null;
    int type = 0;

    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Masking keeps only the field id, and the full header still goes to ParcelUtils; for
      // example, header 0x00080002 selects field 2.
      switch (0xffff & header) {
        case 0x01:
          versionCode = ParcelUtils.readInt(parcel, header);
          break;
        case 0x02:
          type = ParcelUtils.readInt(parcel, header);
          break;
        case 0x03:
          bundle = ParcelUtils.readBundle(parcel, header);
          break;
        default:
          ParcelUtils.skipUnknownField(parcel, header);
          break;
      }
    }

    ParcelUtils.ensureReadToEnd(parcel, end);
    return new GoogleSignInOptionsExtensionParcelable(versionCode, type, bundle);
  }

  @Override
  public Object[] newArray(int size) {
    return new GoogleSignInOptionsExtensionParcelable[size];
  }

}
