package app.net;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Result of a HEAD request: whether it succeeded, the Last-Modified header as sent, and the
 * content length (0 when the server sends none).
 */
public class HeadInfo {

    public boolean successful = false;

    public String lastModified = null;

    public long contentLength = 0;

    /**
     * The Last-Modified header as epoch milliseconds, or 0 when it is missing or not an HTTP date.
     */
    public long getLastModified() {
        if (lastModified == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        try {
            Date date = format.parse(lastModified);
            return date != null ? date.getTime() : 0;
        } catch (ParseException e) {
            return 0;
        }
    }
}
