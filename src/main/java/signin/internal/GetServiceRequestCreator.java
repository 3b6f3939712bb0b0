/*
 * Decodes a GetServiceRequest from a Parcel as a run of tagged fields ending at the offset
 * returned by readObjectHeader. Ids 1 to 3 and 13 carry ints, 4 a String, 5 a strong binder, 6 a
 * Scope array, 7 a Bundle and 8 an Account. Ids 10 and 11 carry Feature arrays and 12 a boolean.
 * Fields may arrive in any order, and a repeated id overwrites the earlier value.
 */
package signin.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;

public final class GetServiceRequestCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readObjectHeader = ParcelUtils.readObjectHeader(parcel);
        Scope[] scopeArr = null;
        String str = null;
        IBinder iBinder = null;
        Bundle bundle = null;
        Account account = null;
        Feature[] featureArr = null;
        Feature[] featureArr2 = null;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        boolean z = false;
        while (parcel.dataPosition() < readObjectHeader) {
            int readInt = parcel.readInt();
            // Masking with 65535 keeps the low 16 bits of the header as the field id, so a header
            // of 0x0010000C lands in case 12.
            switch (65535 & readInt) {
                case 1:
                    i = ParcelUtils.readInt(parcel, readInt);
                    break;
                case 2:
                    i2 = ParcelUtils.readInt(parcel, readInt);
                    break;
                case 3:
                    i3 = ParcelUtils.readInt(parcel, readInt);
                    break;
                case 4:
                    str = ParcelUtils.readString(parcel, readInt);
                    break;
                case 5:
                    iBinder = ParcelUtils.readStrongBinder(parcel, readInt);
                    break;
                case 6:
                    scopeArr = ParcelUtils.readTypedArray(parcel, readInt, Scope.CREATOR);
                    break;
                case 7:
                    bundle = ParcelUtils.readBundle(parcel, readInt);
                    break;
                case 8:
                    account = ParcelUtils.readParcelable(parcel, readInt, Account.CREATOR);
                    break;
                // Id 9 has no handler of its own and falls into default, so its payload is skipped
                // like any unrecognised id.
                case 9:
                default:
                    ParcelUtils.skipUnknownField(parcel, readInt);
                    break;
                case 10:
                    featureArr = ParcelUtils.readTypedArray(parcel, readInt, Feature.CREATOR);
                    break;
                case 11:
                    featureArr2 = ParcelUtils.readTypedArray(parcel, readInt, Feature.CREATOR);
                    break;
                case 12:
                    z = ParcelUtils.readBoolean(parcel, readInt);
                    break;
                case 13:
                    i4 = ParcelUtils.readInt(parcel, readInt);
                    break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, readObjectHeader);
        // Arguments follow id order from 1 to 13 with 9 left out, and fields absent from the
        // parcel arrive as null, 0 or false.
        return new GetServiceRequest(i, i2, i3, str, iBinder, scopeArr, bundle, account, featureArr, featureArr2, z, i4);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new GetServiceRequest[i];
    }
}
