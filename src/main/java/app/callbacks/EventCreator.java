/*
 * Rebuilds a zzy from a parcel. It first reads an object header that gives the end position, then
 * reads tagged members until it reaches that position, and finally checks that reading stopped
 * exactly at the end.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.zzy;

import app.cast.parcel2.ParcelUtils;

public final class EventCreator implements Parcelable.Creator {

	/**
	 * Create a new zzy from a parcel.
	 */
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelUtils.readObjectHeader(parcel);
		// These defaults apply to any member missing from the parcel: zero timestamps, null
		// strings and bundle, and inactive.
		long creationTimestamp = 0;
		long expirationTimestamp = 0;
		String origin = null;
		String event = null;
		String name = null;
		Bundle bundle = null;
		String elapsedTimeName = null;
		boolean active = false;

		while (parcel.dataPosition() < end) {
			int memberHeader = parcel.readInt();

			// Only the low 16 bits choose the member; for example, a header of 0x00080005 masks to
			// 5 and is read as event.
			switch (0xFFFF & memberHeader) {
				case 1:
					creationTimestamp = ParcelUtils.readLong(parcel, memberHeader);
					break;
				case 2:
					expirationTimestamp = ParcelUtils.readLong(parcel, memberHeader);
					break;
				case 3:
					active = ParcelUtils.readBoolean(parcel, memberHeader);
					break;
				case 4:
					origin = ParcelUtils.readString(parcel, memberHeader);
					break;
				case 5:
					event = ParcelUtils.readString(parcel, memberHeader);
					break;
				case 6:
					name = ParcelUtils.readString(parcel, memberHeader);
					break;
				case 7:
					bundle = ParcelUtils.readBundle(parcel, memberHeader);
					break;
				case 8:
					elapsedTimeName = ParcelUtils.readString(parcel, memberHeader);
					break;
				default:
					// Unrecognized ids are skipped, so a parcel with extra members still parses.
					ParcelUtils.skipUnknownField(parcel, memberHeader);
			}
		}

		ParcelUtils.ensureReadToEnd(parcel, end);
		return new zzy(creationTimestamp, expirationTimestamp, active, origin, event, name, bundle, elapsedTimeName);
	}

	@Override
	public final Object[] newArray(int size) {
		return new zzy[size];
	}
}
