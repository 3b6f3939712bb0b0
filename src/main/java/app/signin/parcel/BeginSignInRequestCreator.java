/*
 * Rebuilds a BeginSignInRequest from a parcel that holds an object header and then a run of tagged
 * fields. createFromParcel gets the object's end offset from the header and reads one int prefix
 * per field. The low 16 bits of that prefix choose whether to read password options, ID-token
 * options, a nonce or a boolean, and other tags are skipped. Fields absent from the parcel stay
 * null or false.
 */
package app.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;

import app.cast.parcel2.ParcelUtils;

public final class BeginSignInRequestCreator
implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		int objectHeaderEnd = ParcelUtils.readObjectHeader(source);
		BeginSignInRequest.PasswordRequestOptions passwordRequestOptions = null;
		BeginSignInRequest.GoogleIdTokenRequestOptions googleIdTokenRequestOptions = null;
		String nonce = null;
		boolean options = false;

		while (source.dataPosition() < objectHeaderEnd) {
			int fieldPrefix = source.readInt();
			// Only the low 16 bits pick the field; e.g. prefix 0x00040003 masks to 3, the nonce.
			int readField = 65535 & fieldPrefix;
			switch (readField) {
				case 1: {
					passwordRequestOptions = ParcelUtils.readParcelable(source, fieldPrefix, BeginSignInRequest.PasswordRequestOptions.CREATOR);
					break;
				}
				case 2: {
					googleIdTokenRequestOptions = ParcelUtils.readParcelable(source, fieldPrefix, BeginSignInRequest.GoogleIdTokenRequestOptions.CREATOR);
					break;
				}
				case 3: {
					nonce = ParcelUtils.readString(source, fieldPrefix);
					break;
				}
				case 4: {
					options = ParcelUtils.readBoolean(source, fieldPrefix);
					break;
				}
				default: {
					ParcelUtils.skipUnknownField(source, fieldPrefix);
				}
			}
		}

		ParcelUtils.ensureReadToEnd(source, objectHeaderEnd);
		return new BeginSignInRequest(passwordRequestOptions, googleIdTokenRequestOptions, nonce, options);
	}

	@Override
	public final Object[] newArray(int n) {
		return new BeginSignInRequest[n];
	}
}
