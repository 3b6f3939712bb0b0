/*
 * Rebuilds an IdToken from a Parcel holding two string fields, ids 1 and 2, read until the end
 * position from the object header; other ids are skipped.
 */
package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.IdToken;

import app.cast.parcel2.ParcelUtils;

public final class IdTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        String text1 = null;
        String text2 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 1:
                    text1 = ParcelUtils.readString(parcel, header);
                    break;
                case 2:
                    text2 = ParcelUtils.readString(parcel, header);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, end);
        // Either string is null when its id never appears; a parcel with only id 2 yields an
        // IdToken built from null and that string.
        return new IdToken(text1, text2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IdToken[i];
    }
}
