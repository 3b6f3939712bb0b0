/*
 * Rebuilds a zzaa from a Parcel written as a sequence of tagged fields. readObjectHeader gives the
 * end offset of the object, and the loop reads one int header per field until the parcel position
 * reaches that offset. The switch on the field id lets fields arrive in any order. Fields that
 * never appear keep their defaults: null references, 0L for the three long values and false for
 * active. After the loop, ensureReadToEnd is called with the same end offset. The values are then
 * passed to the zzaa constructor in field-id order, from 2 to 12.
 */
package app.measurement.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzkg;

import app.cast.parcel2.ParcelUtils;

public final class ConditionalPropertyCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelUtils.readObjectHeader(parcel);
    long triggerTimeoutMillis = 0L;
    long timeToLiveMillis = 0L;
    long creationTimeMillis = 0L;
    String origin = null;
    String name = null;
    zzkg triggeredProperty = null;
    String appId = null;
    zzas triggeredEvent = null;
    zzas timedOutEvent = null;
    zzas timeToLiveEvent = null;
    boolean active = false;
    while (parcel.dataPosition() < end) {
      // Each header is passed on to the ParcelUtils reader along with the parcel; for example, a
      // header of 0x00080005 masks to id 5, so its value is read as triggerTimeoutMillis.
      int header = parcel.readInt();
      // The low 16 bits of the header hold the field id.
      switch (0xffff & header) {
        case 2:
          origin = ParcelUtils.readString(parcel, header);
          continue;
        case 3:
          name = ParcelUtils.readString(parcel, header);
          continue;
        case 4:
          triggeredProperty = ParcelUtils.readParcelable(parcel, header, zzkg.CREATOR);
          continue;
        case 5:
          triggerTimeoutMillis = ParcelUtils.readLong(parcel, header);
          continue;
        case 6:
          active = ParcelUtils.readBoolean(parcel, header);
          continue;
        case 7:
          appId = ParcelUtils.readString(parcel, header);
          continue;
        case 8:
          triggeredEvent = ParcelUtils.readParcelable(parcel, header, zzas.CREATOR);
          continue;
        case 9:
          timeToLiveMillis = ParcelUtils.readLong(parcel, header);
          continue;
        case 10:
          timedOutEvent = ParcelUtils.readParcelable(parcel, header, zzas.CREATOR);
          continue;
        case 11:
          creationTimeMillis = ParcelUtils.readLong(parcel, header);
          continue;
        case 12:
          timeToLiveEvent = ParcelUtils.readParcelable(parcel, header, zzas.CREATOR);
          continue;
        // Any id outside 2 to 12 goes to skipUnknownField so that the loop can continue with the
        // next header.
        default:
          ParcelUtils.skipUnknownField(parcel, header);
          continue;
      }
    }
    ParcelUtils.ensureReadToEnd(parcel, end);
    return new zzaa(origin, name, triggeredProperty, triggerTimeoutMillis, active, appId, triggeredEvent, timeToLiveMillis, timedOutEvent, creationTimeMillis, timeToLiveEvent);
  }

  /**
   * Returns an array of the requested size whose slots all start as null.
   */
  @Override
  public final Object[] newArray(int size) {
    return new zzaa[size];
  }
}
