/*
 * Rebuilds a SignInConfiguration from a header-delimited parcel object. Field 2 is the consumer
 * package name, and field 5 is the GoogleSignInOptions, read through that class's own CREATOR.
 * Unknown field ids are skipped, so any absent field stays null.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

public final class SignInConfigurationCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    int end = ParcelUtils.readObjectHeader(parcel);

    String consumerPackageName = null;
    GoogleSignInOptions options = null;

    // Reading stops at the end position returned for the object header, and ensureReadToEnd is
    // then called with that same position.
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xffff & header) {
        case 0x02:
          consumerPackageName = ParcelUtils.readString(parcel, header);
          break;
        case 0x05:
          options = ParcelUtils.readParcelable(parcel, header, GoogleSignInOptions.CREATOR);
          break;
        default:
          ParcelUtils.skipUnknownField(parcel, header);
          break;
      }
    }

    ParcelUtils.ensureReadToEnd(parcel, end);
    return new SignInConfiguration(consumerPackageName, options);
  }

  @Override
  public Object[] newArray(int size) {
    return new SignInConfiguration[size];
  }

}
