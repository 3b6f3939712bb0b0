/*
 * Rebuilds AppVisibleCustomProperties from a parcel by scanning field headers up to the object's
 * end position. It reads field 2 as a typed list built with zzc.CREATOR and skips every other
 * field id.
 */
package o00O0oOO;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.metadata.internal.AppVisibleCustomProperties;
import com.google.android.gms.drive.metadata.internal.zzc;

import java.util.ArrayList;

import app.cast.parcel2.ParcelUtils;

public final class AppVisiblePropertiesCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int objectHeader = ParcelUtils.readObjectHeader(parcel);
        // Stays null when field 2 is absent, and that null is what the constructor receives; if
        // field 2 repeats, the last list read replaces earlier ones.
        ArrayList propertyList = null;
        while (parcel.dataPosition() < objectHeader) {
            final int fieldHeader = parcel.readInt();
            switch (fieldHeader & 0xFFFF) {
                default: {
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
                    continue;
                }
                case 2: {
                    propertyList = ParcelUtils.readTypedList(parcel, fieldHeader, zzc.CREATOR);
                    continue;
                }
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        return new AppVisibleCustomProperties(propertyList);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new AppVisibleCustomProperties[n];
    }
}
