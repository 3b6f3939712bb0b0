/*
 * Splits a stream URL into origin, path, base path, extension and query, kept in parts. It also
 * fills tokens in a string with values from ValueProvider implementations. parts is null until
 * parseUrl runs.
 */
package app.catchup;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;

public class UrlTemplate {
    public interface ValueProvider {
        public String getValue();
    }
    public UrlParts parts = null;

    public class UrlParts {
        public String origin = "";
        public String path = "";
        public String basePath = "";
        public String extension = "";
        public String query = "";
    }

    /**
     * Only the first listed token found is replaced, in all its occurrences, and getValue is
     * called once at most.
     */
    public String replaceTokens(String source, String[] tokens, ValueProvider provider) {
        for (String token : tokens) {
            if (source.contains(token)) {
                return source.replace(token, provider.getValue());
            }
        }
        return source;
    }

    /*
         ex. of URI: http://127.0.0.1:1234/udp/239.255.200.251:1234
        getScheme() = http
        getAuthority() = 127.0.0.1:1234
        getPath() = /udp/239.255.200.251:1234
     */
    public final void parseUrl(String url) {
        // An existing UrlParts is reused, so fields not set again, such as query for a URL with no
        // '?', keep earlier values.
        if (parts == null)
            parts = new UrlParts();
        try {
            URI stream = new URI(url);
            String scheme = stream.getScheme();
            if (!TextUtils.isEmpty(scheme))
                parts.origin = scheme.concat("://").concat(stream.getAuthority());
            else
                parts.origin = stream.getAuthority();
            parts.path = stream.getPath();
            int splitPoint = parts.path.lastIndexOf('.');
            if (splitPoint > -1) {
                parts.basePath = parts.path.substring(0, splitPoint);
                parts.extension = parts.path.substring(splitPoint);
            } else {
                parts.basePath = parts.path;
                parts.extension = "";
            }
            splitPoint = url.indexOf('?');
            if (splitPoint > -1) {
                // The query is taken from the raw url and includes the '?'.
                parts.query = url.substring(splitPoint);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
