/*
 * Rebuilds a CastDevice from a Parcel. The object header yields the end position, and each field
 * header before it is dispatched by id to a typed read: string, int, byte array or WebImage list.
 * Unknown ids are skipped. The locals then reach the CastDevice constructor in id order, 2 through
 * 16, which differs from their declaration order. When adding a field, keep the switch and the
 * constructor call aligned.
 */
package app.cast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.parcel2.ParcelUtils;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;

public final class CastDeviceCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int objectHeader = ParcelUtils.readObjectHeader(parcel);
        String deviceId = null;
        String externalIpAddressString = null;
        String friendlyName = null;
        String deviceModel = null;
        String firmwareVersion = null;
        int deviceAddress = 0;
        ArrayList imageList = null;
        int capabilities = 0;
        // statusCode starts at -1 rather than 0, so a parcel without field 10 yields -1 for it.
        // Every other int here defaults to 0.
        int statusCode = -1;
        String deviceVersion = null;
        String fullFriendlyName = null;
        
        int deviceType = 0;
        String castDeviceKey = null;
        byte[] byteArray = null;
		String barDeviceId = null;
		
        while (parcel.dataPosition() < objectHeader)
        {
            // Example: a header of 0x00040007 masks to 7, so the value is read as an int into
            // deviceAddress.
            int fieldHeader = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch (0xffff & fieldHeader)
            {
                case 2:
                    deviceId = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 3:
                    externalIpAddressString = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 4:
                    friendlyName = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 5:
                    deviceModel = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 6:
                    // Field 6 fills deviceVersion, while firmwareVersion comes separately from
                    // field 16.
                    deviceVersion = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 7:
                    deviceAddress = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 8:
                    imageList = ParcelUtils.readTypedList(parcel, fieldHeader, WebImage.CREATOR);
                    break;
                case 9:
                    capabilities = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 10:
                    statusCode = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 11:
                    fullFriendlyName = ParcelUtils.readString(parcel, fieldHeader);
                    break;
                case 12:
                    barDeviceId = ParcelUtils.readString(parcel, fieldHeader);
					break;
                case 13:
                    deviceType = ParcelUtils.readInt(parcel, fieldHeader);
					break;
                case 14:
                    castDeviceKey = ParcelUtils.readString(parcel, fieldHeader);
					break;
                case 15:
                    // Field 15 is the only byte-array field here. If it is absent, byteArray stays
                    // null.
                    byteArray = ParcelUtils.readByteArray(parcel, fieldHeader);
					break;
                case 16:
                    firmwareVersion = ParcelUtils.readString(parcel, fieldHeader);
					break;
                default:
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
					break;
            }
        }
        ParcelUtils.ensureReadToEnd(parcel, objectHeader);
        // The arguments follow field ids, not declaration order. That is why firmwareVersion,
        // declared near the top, comes last: it is field 16.
        return new CastDevice(deviceId, externalIpAddressString, friendlyName, deviceModel, deviceVersion, deviceAddress, imageList, capabilities, statusCode, fullFriendlyName, barDeviceId, deviceType, castDeviceKey, byteArray, firmwareVersion);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new CastDevice[size];
    }
}
