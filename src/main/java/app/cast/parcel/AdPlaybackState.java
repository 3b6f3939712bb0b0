/*
 * Mutable holder for an enabled flag, a timestamp, an id array and a JSON object, all set by the
 * constructor.
 */
package app.cast.parcel;

import org.json.JSONObject;

public class AdPlaybackState {
  public boolean enabled;
  public long timestamp;
  public long[] ids;
  public JSONObject json;

  public AdPlaybackState(
    boolean enabled,
    long timestamp,
    double offset,
    long[] ids,
    JSONObject json,
    String ad,
    String log,
    ReservedParcelHolder parcelable) {
    this.enabled = enabled;
    this.timestamp = timestamp;
    this.ids = ids;
    this.json = json;
  }
}
