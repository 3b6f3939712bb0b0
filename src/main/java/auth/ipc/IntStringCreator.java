/*
 * Rebuilds a zzad from a Parcel whose header gives the end position, followed by tagged fields: id
 * 1 is an int and id 2 a String. Fields may arrive in any order, absent ones stay 0 or null, and
 * unknown ids are skipped so extra fields do not stop the read.
 */
package auth.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelReader.ParcelUtils;

import com.google.android.gms.internal.auth.zzad;

public final class IntStringCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel paramParcel) {
		String str = null;
		int i = ParcelUtils.readObjectHeader(paramParcel);
		int j = 0;
		while (paramParcel.dataPosition() < i) {
			int k = paramParcel.readInt();
			// The field id sits in the low 16 bits of the field header
			switch (0xFFFF & k) {
				case 1:
				{
					j = ParcelUtils.readInt(paramParcel, k);
					break;
				}
				case 2:
				{
					str = ParcelUtils.readString(paramParcel, k);
					break;
				}
				default:
				{
					ParcelUtils.skipUnknownField(paramParcel, k);
					break;
				}
			}
		}
		// Receives the end position once the loop has consumed fields up to it.
		ParcelUtils.ensureReadToEnd(paramParcel, i);
		return new zzad(j, str);
	}
	
	public final Object[] newArray(int paramInt) {
		return new zzad[paramInt];
	}
}
