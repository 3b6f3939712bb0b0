/*
 * Holds three long values under fixed JSON keys for Gson: the server's last-modified time and
 * content length, and the client's last refresh time. The no-argument constructor and reset both
 * set all three to zero.
 */
package app.db.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class CacheInfo implements Serializable {

    @SerializedName("server_lastmodifed")             public long serverLastModified;
    @SerializedName("server_contentlength")           public long serverContentLength;
    @SerializedName("client_lastrefresh")             public long clientLastRefresh;

    public CacheInfo() {
        this(0, 0, 0);
    }

    public void reset(){
        serverLastModified  = 0;
        serverContentLength = 0;
        clientLastRefresh   = 0;
    }

    public CacheInfo(long serverLastModified, long serverContentLength, long clientLastRefresh) {
        this.serverLastModified = serverLastModified;
        this.serverContentLength = serverContentLength;
        this.clientLastRefresh = clientLastRefresh;
    }
}
