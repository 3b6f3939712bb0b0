/*
 * Rebuilds a zzt from a Parcel and records in a set the id of each known field it reads. Ids 1 and
 * 3 are ints, 2 is a string, 4 is a byte array, 5 is a PendingIntent and 6 is a DeviceMetaData,
 * with each nested object decoded by its own CREATOR. After the loop the position must equal end
 * exactly, or a ParseException is thrown instead of a result being returned.
 */
package app.auth.transfer;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzt;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;

import app.util.TextUtils2;

import app.cast.parcel2.ParcelUtils;

public final class AccountTransferStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        // Passed to the constructor so that present and absent fields can be told apart; a parcel
        // with only ids 2 and 6 gives {2, 6}, leaving value1 and value3 at 0 and unrecorded.
        HashSet<Integer> hashSet = new HashSet<>();
        PendingIntent pendingIntent = null;
        DeviceMetaData deviceMetaData = null;
        int value3 = 0;
        int value1 = 0;
        byte[] bytes = null;
        String text2 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 1:
                    value1 = ParcelUtils.readInt(parcel, header);
                    hashSet.add(Integer.valueOf(1));
                    break;
                case 2:
                    text2 = ParcelUtils.readString(parcel, header);
                    hashSet.add(Integer.valueOf(2));
                    break;
                case 3:
                    value3 = ParcelUtils.readInt(parcel, header);
                    hashSet.add(Integer.valueOf(3));
                    break;
                case 4:
                    bytes = ParcelUtils.readByteArray(parcel, header);
                    hashSet.add(Integer.valueOf(4));
                    break;
                case 5:
                    pendingIntent = ParcelUtils.readParcelable(parcel, header, PendingIntent.CREATOR);
                    hashSet.add(Integer.valueOf(5));
                    break;
                case 6:
                    deviceMetaData = ParcelUtils.readParcelable(parcel, header, DeviceMetaData.CREATOR);
                    hashSet.add(Integer.valueOf(6));
                    break;
                default:
                    // Unknown ids are skipped without being recorded, so the set never holds an id
                    // outside 1 to 6.
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new zzt(hashSet, value1, text2, value3, bytes, pendingIntent, deviceMetaData);
        }
        // Reached only when the loop left the position past end, so no zzt is built from an
        // overread.
        throw new SafeParcelReader.ParseException(TextUtils2.buildStringIntPair(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzt[i];
    }
}
