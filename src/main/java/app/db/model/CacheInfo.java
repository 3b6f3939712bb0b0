package app.db.model;

import java.io.Serializable;

import app.annotation.ColumnName;

public class CacheInfo implements Serializable {

    /**
     * These column names are the persisted keys; keep them exactly as spelled.
     */
    @ColumnName("server_lastmodifed")             public long serverLastModified;
    @ColumnName("server_contentlength")           public long serverContentLength;
    @ColumnName("client_lastrefresh")             public long clientLastRefresh;

    public CacheInfo() {
        this(0, 0, 0);
    }

    /**
     * Sets the same all-zero state as the no-argument constructor.
     */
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
