/*
 * Rebuilds a HintRequest from a Parcel by looping over tagged fields until the end position from
 * the object header. Id 1 is a nested CredentialPickerConfig, ids 2, 3 and 5 are booleans, 4 is a
 * string array, 6 and 7 are strings and 1000 is the version code. Unknown ids are skipped, and
 * absent ones keep null, false or 0.
 */
package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;

import app.cast.parcel2.ParcelUtils;

public final class HintRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        String[] strings4 = null;
        String text6 = null;
        String text7 = null;
        CredentialPickerConfig credentialPickerConfig = null;
        int versionCode = 0;
        boolean flag2 = false;
        boolean flag3 = false;
        boolean flag5 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 1:
                    // In CredentialRequest id 1 is a boolean, but here id 1 carries the nested
                    // config, so the id tables differ per type and cannot be shared between
                    // creators.
                    credentialPickerConfig = ParcelUtils.readParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                    break;
                case 2:
                    flag2 = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 3:
                    flag3 = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 4:
                    strings4 = ParcelUtils.readStringArray(parcel, header);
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
                case 1000:
                    versionCode = ParcelUtils.readInt(parcel, header);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, end);
        // Arguments are the version code, then ids 1 to 7 in order. For example, a parcel holding
        // only id 1000 set to 3 gives version 3 with a null config, array and strings and false
        // flags.
        return new HintRequest(versionCode, credentialPickerConfig, flag2, flag3, strings4, flag5, text6, text7);
    }

    @Override
    public final Object[] newArray(int i) {
        return new HintRequest[i];
    }
}
