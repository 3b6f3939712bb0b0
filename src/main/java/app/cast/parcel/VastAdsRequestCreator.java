/*
 * Rebuilds a VastAdsRequest from a Parcel. Field 2 fills the tag URL string and field 3 the
 * response string, other ids are skipped, and reading stops at the end position from the object
 * header.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.VastAdsRequest;

public final class VastAdsRequestCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int objectHeader = ParcelUtils.readObjectHeader(parcel);
        String adTagUrl = null;
        String adsResponse = null;
		
        // If neither field is present, both strings stay null and a VastAdsRequest is still built
        // from them.
        while (parcel.dataPosition() < objectHeader)
        {
            int fieldHeader = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch (0xffff & fieldHeader)
            {
                case 2:
                    adTagUrl = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 3:
                    adsResponse = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                default:
                    // Skipping unknown ids keeps the position on the next field header, so a
                    // parcel with extra fields still reaches the end cleanly.
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
					break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        // Arguments follow ids 2 and 3.
        return new VastAdsRequest(adTagUrl, adsResponse);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new VastAdsRequest[size];
    }
}
