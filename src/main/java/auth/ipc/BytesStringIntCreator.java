/*
 * Rebuilds a zzaf from a Parcel holding a header that gives the end position, followed by tagged
 * fields: id 1 is an int, id 2 a String and id 3 a byte array. Fields may come in any order,
 * absent ones keep 0 or null, a repeated id keeps its last value, and unknown ids are skipped.
 */
package auth.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelReader.ParcelUtils;

import com.google.android.gms.internal.auth.zzaf;

public final class BytesStringIntCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel paramParcel) {
		int i = ParcelUtils.readObjectHeader(paramParcel);
		byte[] arrayOfByte = null;
		String str = null;
		int j = 0;
		while (paramParcel.dataPosition() < i) {
			int k = paramParcel.readInt();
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
				case 3:
				{
					arrayOfByte = ParcelUtils.readByteArray(paramParcel, k);
					break;
				}
				default:
				{
					ParcelUtils.skipUnknownField(paramParcel, k);
					break;
				}
			}
		}
		// The loop stops at the end position from the header, which is then handed to
		// ensureReadToEnd.
		ParcelUtils.ensureReadToEnd(paramParcel, i);
		return new zzaf(j, str, arrayOfByte);
	}
	
	public final Object[] newArray(int paramInt) {
		return new zzaf[paramInt];
	}
}
