/*
 * Rebuilds a zzu object from a Parcel. It reads one header per field until it reaches the end
 * position that ParcelUtils.readObjectHeader returns. It keeps the values for field ids 2 to 6 and
 * passes any other id to skipUnknownField. A field that never appears keeps its default: null for
 * the object values and 0 for parentCount. After the loop, ensureReadToEnd is called with the same
 * end position.
 */
package app.drive.metadata2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.google.android.gms.internal.drive.zzu;

import app.cast.parcel2.ParcelUtils;

public final class MetadataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {

        int size = ParcelUtils.readObjectHeader(parcel);

        MetadataBundle metadata = null;
        int parentCount = 0;
        String description = null;
        DriveId resourceId = null;
        Integer category = null;

        // size is compared with dataPosition, so it works as an absolute end offset, not as a
        // length.
        while (parcel.dataPosition() < size) {

            int header = parcel.readInt();

            // The low 16 bits of the header hold the field id
            switch (header & 0xffff) {
                case 2:
                    metadata = ParcelUtils.readParcelable(parcel, header, MetadataBundle.CREATOR); continue;
                case 3:
                    parentCount = ParcelUtils.readInt(parcel, header); continue;
                case 4:
                    description = ParcelUtils.readString(parcel, header); continue;
                case 5:
                    resourceId = ParcelUtils.readParcelable(parcel, header, DriveId.CREATOR); continue;
                case 6:
                    category = ParcelUtils.readIntegerObject(parcel, header); continue;
            }

            // Reached only for an id without a case, because every case ends in continue.
            ParcelUtils.skipUnknownField(parcel, header);
        }

        ParcelUtils.ensureReadToEnd(parcel, size);

        // When an id repeats, the later value overwrites the earlier one. The argument order must
        // match the zzu constructor.
        return new zzu(metadata, parentCount, description, resourceId, category);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzu[size];
    }

}
