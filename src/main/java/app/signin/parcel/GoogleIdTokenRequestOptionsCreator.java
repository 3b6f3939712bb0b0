/*
 * Rebuilds GoogleIdTokenRequestOptions from a tagged-field parcel, looping up to the end offset
 * taken from the object header. Tags 1 and 4 give booleans, tags 2, 3 and 5 give strings and tag 6
 * gives a string list; unset fields stay null or false.
 */
package app.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;

import java.util.ArrayList;

import app.cast.parcel2.ParcelUtils;

public final class GoogleIdTokenRequestOptionsCreator
implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int objectHeaderEnd = ParcelUtils.readObjectHeader(parcel);
		String serverClientId = null;
		String nonce = null;
		String linkedServiceId = null;
		ArrayList<String> idTokenDepositionScopes = null;
		boolean booleanValue = false;
		boolean filterByAuthorizedAccounts = false;

		while (parcel.dataPosition() < objectHeaderEnd) {
			int fieldPrefix = parcel.readInt();

			switch (65535 & fieldPrefix) {
				case 1: {
					booleanValue = ParcelUtils.readBoolean(parcel, fieldPrefix);
					// Each matched case uses continue rather than break, so only tags with no case
					// reach the skip call after the switch.
					continue;
				}
				case 2: {
					serverClientId = ParcelUtils.readString(parcel, fieldPrefix);
					continue;
				}
				case 3: {
					nonce = ParcelUtils.readString(parcel, fieldPrefix);
					continue;
				}
				case 4: {
					filterByAuthorizedAccounts = ParcelUtils.readBoolean(parcel, fieldPrefix);
					continue;
				}
				case 5: {
					linkedServiceId = ParcelUtils.readString(parcel, fieldPrefix);
					continue;
				}
				case 6: {
					idTokenDepositionScopes = ParcelUtils.readStringList(parcel, fieldPrefix);
					continue;
				}
			}

			ParcelUtils.skipUnknownField(parcel, fieldPrefix);
		}
		ParcelUtils.ensureReadToEnd(parcel, objectHeaderEnd);

		// Arguments follow the constructor's order, not tag order: the tag 1 boolean comes first
		// and the tag 4 boolean fourth.
		return new BeginSignInRequest.GoogleIdTokenRequestOptions(booleanValue, serverClientId, nonce, filterByAuthorizedAccounts, linkedServiceId, idTokenDepositionScopes);
	}

	@Override
	public final Object[] newArray(int n) {
		return new BeginSignInRequest.GoogleIdTokenRequestOptions[n];
	}
}
