/*
 * Reads a ConnectionResult from a parcel as a sequence of tagged fields bounded by the header's
 * end offset, then builds the result from the four values collected.
 */
package app.ui.dialog;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import app.cast.parcel2.ParcelUtils;

public final class ConnectionResultCreator implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    int end = ParcelUtils.readObjectHeader(parcel);
    int statusCode = 0;
    String message = null;
    PendingIntent pendingIntent = null;
    int versionCode = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // The low 16 bits of each header pick the field: 1 is the version, 2 the status code, 3 a
      // PendingIntent and 4 a message. Absent fields stay 0 or null, and unknown ids are skipped.
      switch (65535 & header)
      {
      default:
        ParcelUtils.skipUnknownField(parcel, header);
        break;
      case 1:
        versionCode = ParcelUtils.readInt(parcel, header);
        break;
      case 2:
        statusCode = ParcelUtils.readInt(parcel, header);
        break;
      case 3:
        pendingIntent = ParcelUtils.readParcelable(parcel, header, PendingIntent.CREATOR);
        break;
      case 4:
        message = ParcelUtils.readString(parcel, header);
      }
    }
    ParcelUtils.ensureReadToEnd(parcel, end);
    return new ConnectionResult(versionCode, statusCode, pendingIntent, message);
  }

  public final Object[] newArray(int size)
  {
    return new ConnectionResult[size];
  }
}
