/*
 * Rebuilds a zza object from a Parcel with the same field-header layout. Field id 2 supplies its
 * one String, and any other id is skipped. If field 2 is absent, the object is built with null.
 */
package cast.session;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.internal.zza;

public final class StringDataCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel){
        int end = ParcelUtils.readObjectHeader(parcel);
        String value = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id.
            switch(header & 65535) {
                case 2: {
                    value = ParcelUtils.readString(parcel, header);
                    continue;
                }
            }
            
            ParcelUtils.skipUnknownField(parcel, header);
        }
        
        ParcelUtils.ensureReadToEnd(parcel, end);
        return new zza(value);
    }
    
    public final Object[] newArray(int size) {
        return new zza[size];
    }
}
