/*
 * Rebuilds a TextTrackStyle from a Parcel. The object header supplies the end position, and each
 * field header before it is matched by id, 2 to 13, to a float scale, int colors, types and
 * radius, or strings for font family and language. Unknown ids are skipped. The values then go to
 * the constructor in id order.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.TextTrackStyle;

public final class TextTrackStyleCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int objectHeader = ParcelUtils.readObjectHeader(parcel);
        // Every numeric field defaults to 0, including fontScale, so a parcel without field 2
        // yields a scale of 0 rather than 1.
        float fontScale = 0;
        int foregroundColor = 0;
        int backgroundColor = 0;
        int edgeColor = 0;
        int edgeType = 0;
        int windowColor = 0;
        int windowType = 0;
        int windowRoundedCornerRadius = 0;
		int fontGenericFamily = 0;
		int fontStyle = 0;
        String fontFamily = null;
        String language = null;

        while (parcel.dataPosition() < objectHeader)
        {
            int fieldHeader = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch (0xffff & fieldHeader)
            {
                case 2:
                    // fontScale is the only float field.
                    fontScale = ParcelUtils.readFloat(parcel, fieldHeader);
                    break;
                case 3:
                    // Colors are taken as raw ints; no decoding or range check is done here.
                    foregroundColor = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 4:
                    backgroundColor = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 5:
                    edgeColor = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 6:
                    edgeType = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 7:
                    windowColor = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 8:
                    windowType = ParcelUtils.readInt(parcel, fieldHeader);
					break;
                case 9:
                    windowRoundedCornerRadius = ParcelUtils.readInt(parcel, fieldHeader);
					break;
                case 10:
                    // Field 10 is a string, while the fields on either side, 9 and 11, are ints.
                    // Each id needs its own reader type.
                    fontFamily = ParcelUtils.readString(parcel, fieldHeader);
					break;
                case 11:
                    fontGenericFamily = ParcelUtils.readInt(parcel, fieldHeader);
					break;
                case 12:
                    fontStyle = ParcelUtils.readInt(parcel, fieldHeader);
					break;
                case 13:
                    language = ParcelUtils.readString(parcel, fieldHeader);
					break;
                default:
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
					break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        // The twelve arguments follow ids 2 through 13. That is why fontFamily, field 10, comes
        // before fontGenericFamily, field 11, although it is declared after it.
        return new TextTrackStyle(fontScale, foregroundColor, backgroundColor, edgeColor, edgeType, windowColor, windowType, windowRoundedCornerRadius, fontFamily, fontGenericFamily, fontStyle, language);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new TextTrackStyle[size];
    }
}
