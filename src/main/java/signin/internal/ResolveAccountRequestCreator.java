/*
 * Decodes a ResolveAccountRequest from a Parcel by reading tagged fields up to the end offset
 * returned by readObjectHeader. Ids 1 and 3 are read as ints, id 2 as an Account and id 4 as a
 * GoogleSignInAccount, and every other id is skipped.
 */
package signin.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.ResolveAccountRequest;

public final class ResolveAccountRequestCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readObjectHeader = ParcelUtils.readObjectHeader(parcel);
        int i = 0;
        int i2 = 0;
        Account account = null;
        GoogleSignInAccount googleSignInAccount = null;
        while (parcel.dataPosition() < readObjectHeader) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, the same field id that the 65535
            // mask yields in GetServiceRequestCreator.
            char c = (char) readInt;
            if (c == 1) {
                i = ParcelUtils.readInt(parcel, readInt);
            } else if (c == 2) {
                account = ParcelUtils.readParcelable(parcel, readInt, Account.CREATOR);
            } else if (c == 3) {
                i2 = ParcelUtils.readInt(parcel, readInt);
            } else if (c != 4) {
                ParcelUtils.skipUnknownField(parcel, readInt);
            } else {
                googleSignInAccount = ParcelUtils.readParcelable(parcel, readInt, GoogleSignInAccount.CREATOR);
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, readObjectHeader);
        // Fields that never appear stay 0 or null, and when an id repeats, the last value read is
        // passed on.
        return new ResolveAccountRequest(i, account, i2, googleSignInAccount);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ResolveAccountRequest[i];
    }
}
