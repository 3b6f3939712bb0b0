/*
 * Rebuilds a zzl from a Parcel and tracks which fields were actually present. Ids 1 and 3 are
 * ints, id 2 is a typed list built with zzr.CREATOR and id 4 is a nested zzo. Each read adds its
 * id to a set, which is passed to the constructor along with the values. Unlike the credential
 * creators, the end check is written inline and throws a ParseException on a mismatch.
 */
package app.auth.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzl;
import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.auth.api.accounttransfer.zzr;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.HashSet;

import app.util.TextUtils2;

import app.cast.parcel2.ParcelUtils;

public final class AccountTransferDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        // Only known ids are added: a parcel with ids 1 and 4 gives {1, 4}, so a zero or null in
        // the other fields marks them as absent.
        HashSet<Integer> hashSet = new HashSet<>();
        ArrayList list = null;
        zzo transferLists = null;
        int value3 = 0;
        int value1 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 1:
                    value1 = ParcelUtils.readInt(parcel, header);
                    hashSet.add(Integer.valueOf(1));
                    break;
                case 2:
                    list = ParcelUtils.readTypedList(parcel, header, zzr.CREATOR);
                    hashSet.add(Integer.valueOf(2));
                    break;
                case 3:
                    value3 = ParcelUtils.readInt(parcel, header);
                    hashSet.add(Integer.valueOf(3));
                    break;
                case 4:
                    transferLists = ParcelUtils.readParcelable(parcel, header, zzo.CREATOR);
                    hashSet.add(Integer.valueOf(4));
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop exits once the position reaches or passes end. Only an exact match builds the
        // object; an overshoot means a read went past the object's bounds.
        if (parcel.dataPosition() == end) {
            return new zzl(hashSet, value1, list, value3, transferLists);
        }
        throw new SafeParcelReader.ParseException(TextUtils2.buildStringIntPair(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzl[i];
    }
}
