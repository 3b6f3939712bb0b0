/*
 * Rebuilds PasswordRequestOptions from a tagged-field parcel. The boolean at tag 1 is its only
 * content, other tags are skipped, and it defaults to false when tag 1 is missing.
 */
package app.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;

import app.cast.parcel2.ParcelUtils;

public final class PasswordRequestOptionsCreator
implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int objectHeaderEnd = ParcelUtils.readObjectHeader(parcel);
		boolean booleanValue = false;
		while (parcel.dataPosition() < objectHeaderEnd) {
			int fieldPrefix = parcel.readInt();
			// Masking with 65535 keeps the field id in the low 16 bits, e.g. 0x00040001 gives 1.
			if((65535 & fieldPrefix) != 1) {
				ParcelUtils.skipUnknownField(parcel, fieldPrefix);
				continue;
			}
			booleanValue = ParcelUtils.readBoolean(parcel, fieldPrefix);
		}

		ParcelUtils.ensureReadToEnd(parcel, objectHeaderEnd);
		return new BeginSignInRequest.PasswordRequestOptions(booleanValue);
	}

	@Override
	public final Object[] newArray(int n) {
		return new BeginSignInRequest.PasswordRequestOptions[n];
	}
}
