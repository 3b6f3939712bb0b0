/*
 * Rebuilds a CastOptions from a parcel written in the header-and-size field format that
 * ParcelUtils reads. readObjectHeader returns the end position. Each field header is then read and
 * sent by its low 16 bits to a typed reader, and unknown ids are skipped. Fields missing from the
 * parcel keep their defaults of null, false or 0.0. Once ensureReadToEnd confirms the cursor
 * stopped exactly at the end, the values go to the CastOptions constructor.
 */
package app.cast.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.ArrayList;

public final class CastOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        String string = null;
        ArrayList<String> stringList = null;
        LaunchOptions launchOptions = null;
        CastMediaOptions mediaOptions = null;
        double doubleValue = 0;
        boolean flag4 = false;
        boolean flag6 = false;
        boolean flag8 = false;
        boolean flag10 = false;
        // The loop runs by position rather than by count, so fields may come in any order, and a
        // repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits hold the field id. The whole header is passed on so the reader can
            // decode the size from its high bits.
            switch (0xFFFF & header) {
                case 2: {
                    string = ParcelUtils.readString(parcel, header);
                    continue;
                }
                case 3: {
                    stringList = ParcelUtils.readStringList(parcel, header);
                    continue;
                }
                case 4: {
                    flag4 = ParcelUtils.readBoolean(parcel, header);
                    continue;
                }
                case 5: {
                    launchOptions = ParcelUtils.readParcelable(parcel, header, LaunchOptions.CREATOR);
                    continue;
                }
                case 6: {
                    flag6 = ParcelUtils.readBoolean(parcel, header);
                    continue;
                }
                case 7: {
                    mediaOptions = ParcelUtils.readParcelable(parcel, header, CastMediaOptions.CREATOR);
                    continue;
                }
                case 8: {
                    flag8 = ParcelUtils.readBoolean(parcel, header);
                    continue;
                }
                case 9: {
                    doubleValue = ParcelUtils.readDouble(parcel, header);
                    continue;
                }
                case 10: {
                    flag10 = ParcelUtils.readBoolean(parcel, header);
                    continue;
                }
                default: {
                    // Skipping by declared size lets a parcel that carries ids this switch does
                    // not know still parse.
                    ParcelUtils.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, end);
        // Arguments are passed in field-id order, 2 through 10.
        return new CastOptions(string, stringList, flag4, launchOptions, flag6, mediaOptions, flag8, doubleValue, flag10);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CastOptions[i];
    }
}
