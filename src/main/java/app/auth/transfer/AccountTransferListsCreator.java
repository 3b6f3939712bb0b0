/*
 * Rebuilds a zzo from a Parcel: id 1 is an int and ids 2 to 6 are each a string list, read until
 * the end position from the object header, with other ids skipped. No presence set is kept here,
 * so an absent list is simply null.
 */
package app.auth.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzo;

import java.util.ArrayList;

import app.cast.parcel2.ParcelUtils;

public final class AccountTransferListsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        ArrayList<String> list2 = null;
        ArrayList<String> list3 = null;
        ArrayList<String> list4 = null;
        ArrayList<String> list5 = null;
        ArrayList<String> list6 = null;
        // Stays 0 if id 1 is absent, and each list stays null when its id is missing, so the zzo
        // constructor then receives null rather than an empty list.
        int value1 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 1:
                    value1 = ParcelUtils.readInt(parcel, header);
                    break;
                case 2:
                    // readStringList serves all five list ids, and the constructor receives the
                    // lists in id order 2 to 6.
                    list2 = ParcelUtils.readStringList(parcel, header);
                    break;
                case 3:
                    list3 = ParcelUtils.readStringList(parcel, header);
                    break;
                case 4:
                    list4 = ParcelUtils.readStringList(parcel, header);
                    break;
                case 5:
                    list5 = ParcelUtils.readStringList(parcel, header);
                    break;
                case 6:
                    list6 = ParcelUtils.readStringList(parcel, header);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, end);
        return new zzo(value1, list2, list3, list4, list5, list6);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzo[i];
    }
}
