/*
 * Rebuilds a SignInCredential from a tagged-field parcel, reading until the end offset given by
 * the object header. Tags 1 to 4, 6 and 7 are strings and tag 5 is a Uri read through Uri.CREATOR.
 * Any other tag is skipped, and fields never seen stay null.
 */
package app.signin.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SignInCredential;

import app.cast.parcel2.ParcelUtils;

public final class SignInCredentialCreator
implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {

		String phoneNumber = null;
		String password = null;

		int objectHeaderEnd = ParcelUtils.readObjectHeader(parcel);
		String id = null;
		String givenName = null;
		String familyName = null;
		String displayName = null;
		Uri profilePictureUri = null;
		while (parcel.dataPosition() < objectHeaderEnd) {
			int fieldPrefix = parcel.readInt();
			switch (65535 & fieldPrefix) {
				case 1: {
					id = ParcelUtils.readString(parcel, fieldPrefix);
					continue;
				}
				case 2: {
					givenName = ParcelUtils.readString(parcel, fieldPrefix);
					continue;
				}
				case 3: {
					familyName = ParcelUtils.readString(parcel, fieldPrefix);
					continue;
				}
				case 4: {
					displayName = ParcelUtils.readString(parcel, fieldPrefix);
					continue;
				}
				case 5: {
					profilePictureUri = ParcelUtils.readParcelable(parcel, fieldPrefix, Uri.CREATOR);
					continue;
				}
				case 6: {
					phoneNumber = ParcelUtils.readString(parcel, fieldPrefix);
					continue;
				}
				case 7: {
					password = ParcelUtils.readString(parcel, fieldPrefix);
					continue;
				}
			}
			// Reached only for tags with no case, since every matched case continues the loop.
			ParcelUtils.skipUnknownField(parcel, fieldPrefix);
		}
		ParcelUtils.ensureReadToEnd(parcel, objectHeaderEnd);
		// Phone number and password come from tags 6 and 7 but go after the Uri, matching the
		// constructor's parameter order.
		return new SignInCredential(id, givenName, familyName, displayName, profilePictureUri, phoneNumber, password);
	}

	@Override
	public final Object[] newArray(int n) {
		return new SignInCredential[n];
	}
}
