/*
 * Reads and writes a zzas as tagged parcel fields: fields 2 and 4 are strings, field 3 is a nested
 * zzaq read through zzaq.CREATOR, and field 5 is a long. createFromParcel and writeToParcel use
 * the same field numbers, so the two must change together. A field absent from the parcel leaves
 * null or 0, and unknown field ids are skipped.
 */
package app.measurement.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import app.parcel.ParcelWriter;

import com.google.android.gms.measurement.internal.zzaq;
import com.google.android.gms.measurement.internal.zzas;

public final class UserAttributeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        long j = 0;
        zzaq zzaqVar = null;
        String str2 = null;
        int readObjectHeader = ParcelUtils.readObjectHeader(parcel);
        // Fields may come in any order; the loop stops at the end position taken from the object
        // header, and ensureReadToEnd then checks that the read position matches it.
        while (parcel.dataPosition() < readObjectHeader) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 2:
                    str = ParcelUtils.readString(parcel, readInt);
                    break;
                case 3:
                    zzaqVar = ParcelUtils.readParcelable(parcel, readInt, zzaq.CREATOR);
                    break;
                case 4:
                    str2 = ParcelUtils.readString(parcel, readInt);
                    break;
                case 5:
                    j = ParcelUtils.readLong(parcel, readInt);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, readObjectHeader);
        return new zzas(str, zzaqVar, str2, j);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzas[i];
    }

    public static void writeToParcel(zzas zzasVar, Parcel parcel, int i) {
        // finishObjectHeader needs the returned position to close the object once every field has
        // been written.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, zzasVar.zza, false);
        ParcelWriter.writeParcelable(parcel, 3, zzasVar.zzb, i, false);
        ParcelWriter.writeString(parcel, 4, zzasVar.zzc, false);
        long j = zzasVar.zzd;
        // Field 5 is written as a header declaring an 8-byte size, followed by the raw long, which
        // createFromParcel reads back with readLong.
        ParcelWriter.writeFieldHeader(parcel, 5, 8);
        parcel.writeLong(j);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
