/*
 * Rebuilds LaunchOptions from a Parcel. Field ids 2 to 5 fill two booleans, a language string and
 * a nested CredentialsData, and other ids are skipped. The constructor takes the values in id
 * order.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.CredentialsData;
import com.google.android.gms.cast.LaunchOptions;

public final class LaunchOptionsCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        String language = null;
        boolean relaunchIfRunning = false;
        boolean receiverCompatible = false;
        // This must run before the loop's first readInt, because the object header comes before
        // the field headers in the parcel, and the loop needs it as its end bound.
        int objectHeader = ParcelUtils.readObjectHeader(parcel);
        CredentialsData credentialsData = null;
        while (parcel.dataPosition() < objectHeader)
        {
            int fieldHeader = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch (0xffff & fieldHeader)
            {
                case 2:
                {
                    // Both booleans default to false, so a parcel without field 2 or field 4
                    // leaves that flag false.
                    relaunchIfRunning = ParcelUtils.readBoolean(parcel, fieldHeader);
                    break;
                }
                case 3:
                {
                    language = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                }
                case 4:
                {
                    receiverCompatible = ParcelUtils.readBoolean(parcel, fieldHeader);
                    break;
                }
                case 5:
                {
                    // The nested object is read with CredentialsData.CREATOR. The loop depends on
                    // this read leaving the position at the next field header.
                    credentialsData = ParcelUtils.readParcelable(parcel, fieldHeader, CredentialsData.CREATOR);
                    break;
                }
                default:
                {
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
                    break;
                }
            }
        }
        // Runs after the loop with the same end position. Only then is the LaunchOptions object
        // built.
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        return new LaunchOptions(relaunchIfRunning, language, receiverCompatible, credentialsData);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new LaunchOptions[size];
    }
}
