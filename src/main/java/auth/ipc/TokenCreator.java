/*
 * Rebuilds a zzv from a Parcel whose header gives the end position, followed by tagged fields in
 * any order: id 1 is an int and id 2 a String. Absent fields stay 0 or null, and unknown ids are
 * skipped.
 */
package auth.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelReader.ParcelUtils;

import com.google.android.gms.internal.auth.zzv;

public final class TokenCreator implements Parcelable.Creator {
	

	public final Object createFromParcel(Parcel paramParcel) {
		String str = null;
		int i = ParcelUtils.readObjectHeader(paramParcel);
		int j = 0;
		while (paramParcel.dataPosition() < i) {
			int k = paramParcel.readInt();
			switch (0xFFFF & k) {
				case 1: {
					j = ParcelUtils.readInt(paramParcel, k);
					break;
				}
				case 2: {
					str = ParcelUtils.readString(paramParcel, k);
					break;
				}
				default: {
					ParcelUtils.skipUnknownField(paramParcel, k);
					break;
				}
			}
		}
		ParcelUtils.ensureReadToEnd(paramParcel, i);
		// Example: a Parcel holding only field 2 yields zzv(0, str).
		return new zzv(j, str);
	}
	
	public final Object[] newArray(int paramInt) {
		return new zzv[paramInt];
	}
}
