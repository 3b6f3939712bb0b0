/*
 * Value object whose equality and hash both rest on duration, index, inactive and data.
 */
package app.cast.parcel;

import java.util.Arrays;

import org.json.JSONObject;

import app.cast.parcel2.ParcelUtils;

public class MediaTrackData {
  public final long duration;
  public final int index;
  public final boolean inactive;
  public final JSONObject data;

  public MediaTrackData(long duration, int index, boolean inactive, JSONObject data, AdOptions options){
    this.duration = duration;
    this.index = index;
    this.inactive = inactive;
    this.data = data;
  }

  @Override
  public boolean equals(Object other) {
    // A same-reference check returns first. Anything that is not a MediaTrackData, including null,
    // is never equal, because instanceof fails for null.
    if (this == other) {
      return true;
    } else {
      if (other instanceof MediaTrackData) {
        MediaTrackData otherTrack = (MediaTrackData)other;
        // The primitives compare with ==, while data goes through ParcelUtils.objectsEqual.
        return this.duration == otherTrack.duration &&
        this.index == otherTrack.index &&
        this.inactive == otherTrack.inactive &&
        ParcelUtils.objectsEqual(this.data, otherTrack.data);
      } else {
        return false;
      }
    }
  }

  @Override
  public int hashCode() {
    // Boxes the four fields into an array for Arrays.hashCode; a null data contributes 0.
    return Arrays.hashCode(new Object[]{Long.valueOf(this.duration), Integer.valueOf(this.index), Boolean.valueOf(this.inactive), this.data});
  }
}
