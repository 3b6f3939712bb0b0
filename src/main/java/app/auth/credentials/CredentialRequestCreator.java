/*
 * Rebuilds a CredentialRequest from a Parcel: the object header gives the end position, and the
 * low 16 bits of each field header pick which local to fill. Ids 1, 5 and 8 are booleans, 2 is a
 * string array, 3 and 4 are nested CredentialPickerConfig objects, 6 and 7 are strings and 1000 is
 * the version code. Other ids are skipped.
 */
package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;

import app.cast.parcel2.ParcelUtils;

public final class CredentialRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        String[] strings2 = null;
        CredentialPickerConfig config3 = null;
        CredentialPickerConfig config4 = null;
        String text6 = null;
        String text7 = null;
        boolean flag5 = false;
        boolean flag8 = false;
        boolean flag1 = false;
        // Stays 0 unless id 1000 appears; likewise, every other local keeps its null or false
        // default when its id is absent.
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 1:
                    flag1 = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 2:
                    strings2 = ParcelUtils.readStringArray(parcel, header);
                    break;
                case 3:
                    // Ids 3 and 4 are decoded by the same CredentialPickerConfig.CREATOR into two
                    // separate objects, and either stays null if its id is missing.
                    config3 = ParcelUtils.readParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                    break;
                case 4:
                    config4 = ParcelUtils.readParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                    break;
                case 5:
                    flag5 = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 6:
                    text6 = ParcelUtils.readString(parcel, header);
                    break;
                case 7:
                    text7 = ParcelUtils.readString(parcel, header);
                    break;
                case 8:
                    flag8 = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 1000:
                    versionCode = ParcelUtils.readInt(parcel, header);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, end);
        // Arguments run version code first, then ids 1 to 8 in ascending order, whatever order the
        // fields arrived in the parcel.
        return new CredentialRequest(versionCode, flag1, strings2, config3, config4, flag5, text6, text7, flag8);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialRequest[i];
    }
}
