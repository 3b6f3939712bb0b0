/*
 * Decodes a ResolveAccountResponse from a Parcel by walking tagged fields up to the end offset
 * returned by readObjectHeader. Id 1 holds an int, id 2 a strong binder, id 3 a ConnectionResult,
 * and ids 4 and 5 hold booleans. Any other id is skipped.
 */
package signin.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readObjectHeader = ParcelUtils.readObjectHeader(parcel);
        IBinder iBinder = null;
        ConnectionResult connectionResult = null;
        boolean z = false;
        boolean z2 = false;
        int i = 0;
        while (parcel.dataPosition() < readObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 1) {
                i = ParcelUtils.readInt(parcel, readInt);
            } else if (c == 2) {
                iBinder = ParcelUtils.readStrongBinder(parcel, readInt);
            } else if (c == 3) {
                connectionResult = ParcelUtils.readParcelable(parcel, readInt, ConnectionResult.CREATOR);
            } else if (c == 4) {
                z = ParcelUtils.readBoolean(parcel, readInt);
            } else if (c != 5) {
                ParcelUtils.skipUnknownField(parcel, readInt);
            } else {
                z2 = ParcelUtils.readBoolean(parcel, readInt);
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, readObjectHeader);
        // If their ids never appear, both flags stay false, the binder and the result stay null,
        // and the int stays 0.
        return new ResolveAccountResponse(i, iBinder, connectionResult, z, z2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ResolveAccountResponse[i];
    }
}
