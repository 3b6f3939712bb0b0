/*
 * Describes a stream address with an optional user agent and referrer, and builds HTTP request
 * headers from them.
 */
package app.db.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

import app.settings.AppPreferences;

public class StreamSource implements Serializable {

    @SerializedName("url")            public String   url = "";
    @SerializedName("user_agent")     public String   userAgent = "";
    @SerializedName("referrer")       public String   referrer = "";

    public StreamSource(){}

    /**
     * An empty or null userAgent falls back to the app-wide preference, so every source gets an
     * agent whenever that preference is set.
     */
    public String getUserAgent(){
        if (!TextUtils.isEmpty(userAgent))
            return userAgent;
        return AppPreferences.getUserAgent();
    }
    public boolean hasUrl(){
        return !TextUtils.isEmpty(url);
    }
    public int urlHash(){
        return url.hashCode();
    }

    /**
     * User-Agent is added whenever the resolved agent is non-empty. Referer is added only when
     * referrer is set. With both empty, the result is an empty map.
     */
    public HashMap<String, String> getHeaders(){
        HashMap<String, String> headers = new HashMap<>();

        if (!TextUtils.isEmpty(getUserAgent()))
            headers.put("User-Agent", getUserAgent());

        if (!TextUtils.isEmpty(referrer))
            headers.put("Referer", referrer);

        return headers;
    }

    public StreamSource(String url) {
        this.url = url;
        this.userAgent = "";
        this.referrer = "";
    }
}
