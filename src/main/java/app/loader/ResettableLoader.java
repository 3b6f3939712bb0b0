/*
 * A deprecated BaseLoader that starts in legacy mode. Its reset clears the stored result and
 * source and sets the expiry time to Long.MAX_VALUE, all while holding this object's monitor.
 */
package app.loader;

import app.request.BaseLoader;

@Deprecated
public class ResettableLoader extends BaseLoader {
    public ResettableLoader(final CodecConfig cfg, final LoaderListener listener) {
        super(cfg, listener);
        legacyMode = true;
    }

    public void reset() {
        synchronized (this) {
            result = null;

            synchronized (this) {
                source = null;
                expiryTime = Long.MAX_VALUE;
            }
        }
    }
}
