/*
 * Rebuilds a BeginSignInResult holding one PendingIntent read from a tagged-field parcel. Tag 1 is
 * the only field read, every other tag is skipped, and the intent stays null if tag 1 never
 * appears.
 */
package app.signin.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInResult;

import app.cast.parcel2.ParcelUtils;

public final class BeginSignInResultCreator
implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int objectHeaderEnd = ParcelUtils.readObjectHeader(parcel);
		PendingIntent pendingIntent = null;
		while (parcel.dataPosition() < objectHeaderEnd) {
			int fieldPrefix = parcel.readInt();
			if((65535 & fieldPrefix) != 1) {
				ParcelUtils.skipUnknownField(parcel, fieldPrefix);
				continue;
			}
			// A repeated tag 1 overwrites the earlier intent, so the last one wins.
			pendingIntent = ParcelUtils.readParcelable(parcel, fieldPrefix, PendingIntent.CREATOR);
		}
		ParcelUtils.ensureReadToEnd(parcel, objectHeaderEnd);
		return new BeginSignInResult(pendingIntent);
	}

	@Override
	public final Object[] newArray(int n) {
		return new BeginSignInResult[n];
	}
}
