/*
 * A mutable holder that pairs optional custom JSON data with a MediaError. Both fields start as
 * null.
 */
package cast.session;

import com.google.android.gms.cast.MediaError;

import org.json.JSONObject;

public final class MediaResponse {
    public JSONObject customData;
    public MediaError error;
}
