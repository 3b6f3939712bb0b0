/*
 * Rebuilds a NotificationOptions object from a Parcel laid out as a sequence of tagged fields.
 * createFromParcel reads an object header that gives the end position of this object's data. It
 * then loops over field headers, using each header's id to choose which local variable the
 * matching ParcelUtils reader fills, and skips ids it does not know. Fields missing from the
 * parcel keep their defaults of null or zero. Once the loop reaches the end position, it passes
 * all 32 values to the NotificationOptions constructor in id order.
 */
package app.cast.dialog;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;

import app.cast.parcel2.ParcelUtils;

/**
 * Implements the raw Parcelable.Creator, so createFromParcel returns Object and newArray returns
 * Object[]; callers must cast the results to NotificationOptions.
 */
public final class TableInfoHelper implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned position bounds the loop below, so the reads stay inside this object's data
        // and never run into whatever follows it in the parcel.
        int end = ParcelUtils.readObjectHeader(parcel);
        // These defaults are what the constructor receives for any id that never appears in the
        // parcel: null for the list, array, string and binder, and 0 for the long and every int.
        ArrayList<String> field2 = null;
        int[] field3 = null;
        String field5 = null;
        IBinder field33 = null;
        long field4 = 0L;
        int field6 = 0;
        int field7 = 0;
        int field8 = 0;
        int field9 = 0;
        int field10 = 0;
        int field11 = 0;
        int field12 = 0;
        int field13 = 0;
        int field14 = 0;
        int field15 = 0;
        int field16 = 0;
        int field17 = 0;
        int field18 = 0;
        int field19 = 0;
        int field20 = 0;
        int field21 = 0;
        int field22 = 0;
        int field23 = 0;
        int field24 = 0;
        int field25 = 0;
        int field26 = 0;
        int field27 = 0;
        int field28 = 0;
        int field29 = 0;
        int field30 = 0;
        int field31 = 0;
        int field32 = 0;
        // Each pass consumes one header plus that field's payload, and stops once the data
        // position reaches end. If an id appears twice, the later value overwrites the earlier
        // one.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                // Ids 2 through 5 carry a string list, an int array, a long and a string. Each one
                // uses the reader that matches its type.
                case 2: {
                    field2 = ParcelUtils.readStringList(parcel, header);
                    break;
                }
                case 3: {
                    field3 = ParcelUtils.readIntArray(parcel, header);
                    break;
                }
                case 4: {
                    field4 = ParcelUtils.readLong(parcel, header);
                    break;
                }
                case 5: {
                    field5 = ParcelUtils.readString(parcel, header);
                    break;
                }
                // Ids 6 through 32 are all plain ints and are read the same way, each into the
                // variable with the same number.
                case 6: {
                    field6 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 7: {
                    field7 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 8: {
                    field8 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 9: {
                    field9 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 10: {
                    field10 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 11: {
                    field11 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 12: {
                    field12 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 13: {
                    field13 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 14: {
                    field14 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 15: {
                    field15 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 16: {
                    field16 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 17: {
                    field17 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 18: {
                    field18 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 19: {
                    field19 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 20: {
                    field20 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 21: {
                    field21 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 22: {
                    field22 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 23: {
                    field23 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 24: {
                    field24 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 25: {
                    field25 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 26: {
                    field26 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 27: {
                    field27 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 28: {
                    field28 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 29: {
                    field29 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 30: {
                    field30 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 31: {
                    field31 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 32: {
                    field32 = ParcelUtils.readInt(parcel, header);
                    break;
                }
                // Id 33 is the only binder field and is read with readStrongBinder.
                case 33: {
                    field33 = ParcelUtils.readStrongBinder(parcel, header);
                    break;
                }
                // Ids 0, 1 and anything above 33 land here. The field is skipped, so a parcel with
                // extra fields still decodes the known ones.
                default: {
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        // Called after the loop with the same end value that bounded it, so the parcel's position
        // is settled at this object's end before the caller reads on.
        ParcelUtils.ensureReadToEnd(parcel, end);
        // The arguments follow field ids 2 to 33 in order. Reordering them would hand values to
        // the wrong constructor parameters, with no error from the ints, since they all share one
        // type.
        return new NotificationOptions(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11,
                field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22,
                field23, field24, field25, field26, field27, field28, field29, field30, field31, field32, field33);
    }

    @Override
    public final Object[] newArray(int size) {
        // The returned array has the requested length and every element is null.
        return new NotificationOptions[size];
    }
}
