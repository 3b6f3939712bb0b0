/*
 * Rebuilds a zzr from a Parcel, recording the id of each known field in a set that is passed to
 * the constructor. Id 1 is an int, id 2 is a nested zzt read through zzt.CREATOR and ids 3 to 5
 * are strings. Unknown ids are skipped and not recorded. The position must land exactly on end
 * after the loop, or a ParseException is thrown.
 */
package app.auth.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzr;
import com.google.android.gms.auth.api.accounttransfer.zzt;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;

import app.util.TextUtils2;

import app.cast.parcel2.ParcelUtils;

public final class AccountTransferStringsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        // Lets a string read as null be told apart from one never sent; a parcel with ids 1 and 3
        // gives {1, 3}.
        HashSet<Integer> hashSet = new HashSet<>();
        String text4 = null;
        String text3 = null;
        String text5 = null;
        zzt transferState = null;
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
                    // transferState stays null, and 2 is left out of the set, when id 2 is absent.
                    transferState = ParcelUtils.readParcelable(parcel, header, zzt.CREATOR);
                    hashSet.add(Integer.valueOf(2));
                    break;
                case 3:
                    text3 = ParcelUtils.readString(parcel, header);
                    hashSet.add(Integer.valueOf(3));
                    break;
                case 4:
                    text4 = ParcelUtils.readString(parcel, header);
                    hashSet.add(Integer.valueOf(4));
                    break;
                case 5:
                    text5 = ParcelUtils.readString(parcel, header);
                    hashSet.add(Integer.valueOf(5));
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // Strings are passed in id order 3, 4, 5, even though the locals above are declared in
            // the order 4, 3, 5.
            return new zzr(hashSet, value1, transferState, text3, text4, text5);
        }
        throw new SafeParcelReader.ParseException(TextUtils2.buildStringIntPair(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzr[i];
    }
}
