/*
 * Rebuilds an ApplicationMetadata from a Parcel by walking field headers up to the end position
 * taken from the object header. Each known id fills one local: plain strings, a list of WebImage
 * objects, a string list, or an icon Uri read through a nested creator. After the loop, the end
 * position goes to ensureReadToEnd. The constructor then receives the values in id order, 2
 * through 9.
 */
package app.cast.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;

public final class ApplicationMetadataCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int objectHeader = ParcelUtils.readObjectHeader(parcel);
        String applicationId = null;
        String applicationName = null;
        ArrayList imageList = null;
        ArrayList<String> appMsgNamespaces = null;
		String senderAppLaunchUrl = null;
		Uri iconUri = null;
		String senderAppPkgName = null;
		String recvAppLaunchUrl = null;
		
        // The loop compares the parcel's absolute position with objectHeader, so it stops at this
        // object's boundary rather than at the end of the parcel. Each read must leave the
        // position at the next field header for this to work.
        while (parcel.dataPosition() < objectHeader)
        {
            int fieldHeader = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch (0xffff & fieldHeader)
            {
                case 2:
                    applicationId = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 3:
                    applicationName = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 4:
                    // Each list entry is built by WebImage.CREATOR, and the resulting raw
                    // ArrayList is passed on to the constructor as is.
                    imageList = ParcelUtils.readTypedList(parcel, fieldHeader, WebImage.CREATOR);
                    break;
                case 5:
                    appMsgNamespaces = ParcelUtils.readStringList(parcel, fieldHeader);
                    break;
                case 6:
                    senderAppLaunchUrl = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 7:
                    // Uri.CREATOR rebuilds the icon. Without field 7, iconUri stays null.
                    iconUri = ParcelUtils.readParcelable(parcel, fieldHeader, Uri.CREATOR);
					break;
                case 8:
                	senderAppPkgName = ParcelUtils.readString(parcel, fieldHeader);
					break;
                case 9:
                	recvAppLaunchUrl = ParcelUtils.readString(parcel, fieldHeader);
					break;
	            default:
		            ParcelUtils.skipUnknownField(parcel, fieldHeader);
					break;
            }
        }
        // Called once, after the loop, with the same end position that bounded it.
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        return new ApplicationMetadata(applicationId, applicationName, imageList, appMsgNamespaces, senderAppLaunchUrl, iconUri, senderAppPkgName, recvAppLaunchUrl);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ApplicationMetadata[size];
    }
}
