/*
 * Rebuilds a MediaQueueContainerMetadata from a parcel. A loop reads a container type, a title, a
 * list of MediaMetadata sections, a list of WebImages and a double duration by id up to the
 * object's end. It then checks the end position and calls the constructor.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueContainerMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;

public final class MediaQueueContainerMetadataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        String Title = null;
        // Sections is decoded with MediaMetadata.CREATOR and Images with WebImage.CREATOR; either
        // list is null when its id never appears.
        ArrayList Sections = null;
        ArrayList Images = null;
        int ContainerType = 0;
        double DurationMS = 0.0D;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // A header of 0x00040006 masks to 6, so it is read as the double DurationMS; the high
            // bits are left for ParcelUtils to interpret.
            switch (65535 & header) {
                case 2: {
                    ContainerType = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 3: {
                    Title = ParcelUtils.readString(parcel, header);
                    break;
                }
                case 4: {
                    Sections = ParcelUtils.readTypedList(parcel, header,
                            MediaMetadata.CREATOR);
                    break;
                }
                case 5: {
                    Images = ParcelUtils.readTypedList(parcel, header, WebImage.CREATOR);
                    break;
                }
                case 6: {
                    DurationMS = ParcelUtils.readDouble(parcel, header);
                    break;
                }
                default:
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }

        ParcelUtils.ensureReadToEnd(parcel, end);
        // Here the argument order matches ids 2 through 6, unlike the MediaInfo and load request
        // creators.
        return new MediaQueueContainerMetadata(ContainerType, Title, Sections, Images, DurationMS);
    }

    @Override
    public final Object[] newArray(int n) {
        return new MediaQueueContainerMetadata[n];
    }
}
