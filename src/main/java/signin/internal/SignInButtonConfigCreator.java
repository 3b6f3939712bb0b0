/*
 * Decodes a SignInButtonConfig from a Parcel: three ints under ids 1 to 3 and a Scope array under
 * id 4, read as tagged fields until the end offset returned by readObjectHeader. Other ids are
 * skipped.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.SignInButtonConfig;

public final class SignInButtonConfigCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Scope[] scopeArr = null;
        int readObjectHeader = ParcelUtils.readObjectHeader(parcel);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (parcel.dataPosition() < readObjectHeader) {
            int readInt = parcel.readInt();
            // For example, a header whose low 16 bits equal 4 passes every earlier test and
            // reaches the final else, which reads the Scope array.
            char c = (char) readInt;
            if (c == 1) {
                i = ParcelUtils.readInt(parcel, readInt);
            } else if (c == 2) {
                i2 = ParcelUtils.readInt(parcel, readInt);
            } else if (c == 3) {
                i3 = ParcelUtils.readInt(parcel, readInt);
            } else if (c != 4) {
                ParcelUtils.skipUnknownField(parcel, readInt);
            } else {
                scopeArr = ParcelUtils.readTypedArray(parcel, readInt, Scope.CREATOR);
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, readObjectHeader);
        // An object with no fields yields three zero ints and a null scope array.
        return new SignInButtonConfig(i, i2, i3, scopeArr);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new SignInButtonConfig[i];
    }
}
