/*
 * Rebuilds a zzah from a Parcel whose header gives the end position, followed by tagged fields: id
 * 1 is an int, id 2 a String and id 3 a PendingIntent. Fields may arrive in any order, absent ones
 * stay 0 or null, and unknown ids are skipped.
 */
package auth.ipc;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelReader.ParcelUtils;

import com.google.android.gms.internal.auth.zzah;

public final class IntStringIntentCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel paramParcel) {
		PendingIntent localPendingIntent1 = null;
		String str = null;
		int i = ParcelUtils.readObjectHeader(paramParcel);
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
					// The nested PendingIntent is rebuilt with its own CREATOR, so this field
					// holds a full parceled object rather than a primitive.
					PendingIntent localPendingIntent2 = (PendingIntent)ParcelUtils.readParcelable(paramParcel, k, PendingIntent.CREATOR);
					localPendingIntent1 = localPendingIntent2;
					break;
				}
				default:
				{
					ParcelUtils.skipUnknownField(paramParcel, k);
					break;
				}
			}
		}
		ParcelUtils.ensureReadToEnd(paramParcel, i);
		return new zzah(j, str, localPendingIntent1);
	}
	
	public final Object[] newArray(int paramInt) {
		return new zzah[paramInt];
	}
}
