/*
 * Converts zzkg user attributes to and from Parcels in a tagged-field format. Each field is
 * written with a header that carries its id, and the whole object is framed by a begin and finish
 * pair. createFromParcel reads fields back in any order until the object's end position, so the
 * writer and reader must agree on each field's id and width.
 */
package app.measurement.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzkg;

import app.cast.parcel2.ParcelUtils;
import app.parcel.ParcelWriter;

/**
 * Explanation: Parcelable creator and writer for {@link zzkg}.
 */
public final class UserAttributeParcelCreator implements Parcelable.Creator {
    /**
     * Explanation: Serializes the parcel payload into an output Parcel.
     */
    public static void writeUserAttributeToParcel(zzkg zzkg, Parcel parcel, int i) {
        // The returned value is kept and handed to finishObjectHeader at the end, which closes the
        // object that this call opens.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        int i2 = zzkg.zza;
        // Primitive fields write their header explicitly with their byte width, 4 for this int and
        // 8 for the long and double below, followed by the raw value.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(i2);
        ParcelWriter.writeString(parcel, 2, zzkg.zzb, false);
        long j = zzkg.zzc;
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(j);
        ParcelWriter.writeLongObject(parcel, 4, zzkg.zzd, false);
        ParcelWriter.writeString(parcel, 6, zzkg.zze, false);
        ParcelWriter.writeString(parcel, 7, zzkg.zzf, false);
        Double d = zzkg.zzg;
        // Field 8 is written only when the double is present. A null value produces no field, and
        // the reader then keeps d at its initial null.
        if (d != null) {
            ParcelWriter.writeHeader(parcel, 8, 8);
            parcel.writeDouble(d.doubleValue());
        }
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Explanation: Deserializes a zzkg item from the parcel.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readObjectHeader = ParcelUtils.readObjectHeader(parcel);
        // Each local starts at a default, so any field absent from the parcel leaves 0 or null in
        // the built zzkg.
        long j = 0;
        int i = 0;
        String str = null;
        Long l = null;
        Float f = null;
        String str2 = null;
        String str3 = null;
        Double d = null;
        while (parcel.dataPosition() < readObjectHeader) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header int give the field id. Unknown ids are skipped, so a
            // parcel with extra fields still parses.
            switch (65535 & readInt) {
                case 1:
                    i = ParcelUtils.readInt(parcel, readInt);
                    break;
                case 2:
                    str = ParcelUtils.readString(parcel, readInt);
                    break;
                case 3:
                    j = ParcelUtils.readLong(parcel, readInt);
                    break;
                case 4:
                    l = ParcelUtils.readLongObject(parcel, readInt);
                    break;
                case 5:
                    // A size of zero means the optional float was null. Otherwise the size must be
                    // exactly 4 bytes before the float is read.
                    int readSize = ParcelUtils.readSize(parcel, readInt);
                    if (readSize == 0) {
                        f = null;
                        break;
                    } else {
                        ParcelUtils.enforceExactSize(parcel, readSize, 4);
                        f = Float.valueOf(parcel.readFloat());
                        break;
                    }
                case 6:
                    str2 = ParcelUtils.readString(parcel, readInt);
                    break;
                case 7:
                    str3 = ParcelUtils.readString(parcel, readInt);
                    break;
                case 8:
                    int readSize2 = ParcelUtils.readSize(parcel, readInt);
                    if (readSize2 == 0) {
                        d = null;
                        break;
                    } else {
                        ParcelUtils.enforceExactSize(parcel, readSize2, 8);
                        d = Double.valueOf(parcel.readDouble());
                        break;
                    }
                default:
                    ParcelUtils.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // After the loop, the position is checked against the object's end before anything is
        // built.
        ParcelUtils.ensureReadToEnd(parcel, readObjectHeader);
        // The constructor arguments follow field ids 1 through 8 in order.
        return new zzkg(i, str, j, l, f, str2, str3, d);
    }

    /**
     * Explanation: Array factory for zzkg items.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzkg[i];
    }
}
