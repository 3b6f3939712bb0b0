/*
 * Rebuilds a CredentialPickerConfig from a Parcel by reading tagged fields until the end position
 * given by the object header. Ids 1 to 3 are booleans, id 4 is an int and id 1000 is the version
 * code; any other id is skipped.
 */
package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;

import app.cast.parcel2.ParcelUtils;

public final class CredentialPickerConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        boolean flag1 = false;
        boolean flag2 = false;
        boolean flag3 = false;
        // Absent fields keep these defaults, so an object with no fields yields version 0, three
        // false flags and 0.
        int versionCode = 0;
        int value4 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 1:
                    flag1 = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 2:
                    flag2 = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 3:
                    flag3 = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 4:
                    value4 = ParcelUtils.readInt(parcel, header);
                    break;
                // Masking a header of 0x000403E8 gives 0x03E8, which is 1000; the value read here
                // is passed first to the constructor.
                case 1000:
                    versionCode = ParcelUtils.readInt(parcel, header);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, end);
        return new CredentialPickerConfig(versionCode, flag1, flag2, flag3, value4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialPickerConfig[i];
    }
}
