/*
 * Rebuilds a Credential from a Parcel in the tagged-field layout that ParcelUtils reads. An object
 * header yields the end position, and then each field starts with its own int header whose low 16
 * bits give the id. Strings come from ids 1, 2, 5, 6, 9 and 10, a Uri from id 3 and an IdToken
 * list from id 4. Any other id is skipped, and fields never sent stay null.
 */
package app.auth.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.IdToken;

import java.util.ArrayList;

import app.cast.parcel2.ParcelUtils;

public final class CredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is a parcel position, and the loop reads field headers only while dataPosition() is
        // below it.
        int end = ParcelUtils.readObjectHeader(parcel);
        String text1 = null;
        String text2 = null;
        Uri uri = null;
        ArrayList idTokens = null;
        String text5 = null;
        String text6 = null;
        String text9 = null;
        String text10 = null;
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
                case 3:
                    uri = ParcelUtils.readParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 4:
                    // Each element is built by IdToken.CREATOR, and the list stays null if id 4 is
                    // absent.
                    idTokens = ParcelUtils.readTypedList(parcel, header, IdToken.CREATOR);
                    break;
                case 5:
                    text5 = ParcelUtils.readString(parcel, header);
                    break;
                case 6:
                    text6 = ParcelUtils.readString(parcel, header);
                    break;
                case 9:
                    text9 = ParcelUtils.readString(parcel, header);
                    break;
                case 10:
                    text10 = ParcelUtils.readString(parcel, header);
                    break;
                default:
                    // Skipping unknown ids, such as 7 or 8 here, lets the loop carry on past
                    // fields that this reader does not map.
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, end);
        return new Credential(text1, text2, uri, idTokens, text5, text6, text9, text10);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Credential[i];
    }
}
