/*
 * Reads a MediaMetadata from a parcel. Id 2 holds a WebImage list, id 3 a Bundle and id 4 an int
 * type. Anything else is skipped until the object's end, and then the three values go to the
 * constructor.
 */
package app.cast.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;

public final class MediaMetadataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        int MetadataType = 0;
        Bundle BundleItems = null;
        ArrayList Images = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The nested ifs act as a switch on the masked id. 2 gives Images, 3 gives
            // BundleItems, 4 gives MetadataType, and every other id reaches skipUnknownField.
            int variable = 0xFFFF &
                    header;
            if (variable != 2) {
                if (variable != 3) {
                    if (variable != 4) {
                        ParcelUtils.skipUnknownField(parcel, header);
                    } else {
                        MetadataType = ParcelUtils.readInt(parcel, header);
                    }
                } else {
                    BundleItems = ParcelUtils.readBundle(parcel, header);
                }
            } else {
                Images = ParcelUtils.readTypedList(parcel, header, WebImage.CREATOR);
            }
        }

        ParcelUtils.ensureReadToEnd(parcel, end);
        // The constructor takes the values in id order (images, bundle, type). A missing type
        // stays 0 and a missing bundle or list stays null.
        return new MediaMetadata(Images, BundleItems, MetadataType);
    }

    @Override
    public final Object[] newArray(int n) {
        return new MediaMetadata[n];
    }
}
