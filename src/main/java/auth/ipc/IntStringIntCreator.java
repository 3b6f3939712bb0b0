/*
 * Rebuilds a zzab from a Parcel whose header gives the end position, followed by tagged fields:
 * ids 1 and 3 are ints and id 2 a String. Fields may arrive in any order, absent ones stay 0 or
 * null, and unknown ids are skipped.
 */
package auth.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelReader.ParcelUtils;

import com.google.android.gms.internal.auth.zzab;

public final class IntStringIntCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel paramParcel) {
		int i = ParcelUtils.readObjectHeader(paramParcel);
		String str = null;
		int j = 0;
		int k = 0;
		while (paramParcel.dataPosition() < i) {
			int l = paramParcel.readInt();
			switch (0xFFFF & l) {
				case 1: {
					k = ParcelUtils.readInt(paramParcel, l);
					break;
				}
				case 2: {
					str = ParcelUtils.readString(paramParcel, l);
					break;
				}
				case 3: {
					j = ParcelUtils.readInt(paramParcel, l);
					break;
				}
				default: {
					ParcelUtils.skipUnknownField(paramParcel, l);
					break;
				}
			}
		}
		ParcelUtils.ensureReadToEnd(paramParcel, i);
		// Id 1 becomes the first constructor argument and id 3 the third, so fields 1=7 and 3=9
		// give zzab(7, str, 9).
		return new zzab(k, str, j);
	}
	
	public final Object[] newArray(int paramInt) {
		return new zzab[paramInt];
	}
}
