package app.cronet;

import android.content.Context;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetProvider;

/**
 * Holds the Cronet engine of the first enabled Cronet provider, leaving out the plain-Java
 * fallback provider. engine stays null when no such provider exists (no Cronet in Google Play
 * services and none packaged with the app); CronetDataSourceFactory then uses plain HTTP.
 */
public final class CronetEngineHolder {

    public final CronetEngine engine;

    public CronetEngineHolder(Context context) {
        CronetEngine built = null;
        for (CronetProvider provider : CronetProvider.getAllProviders(context)) {
            if (!provider.isEnabled() || CronetProvider.PROVIDER_NAME_FALLBACK.equals(provider.getName())) {
                continue;
            }
            try {
                built = provider.createBuilder().build();
                break;
            } catch (SecurityException | UnsatisfiedLinkError e) {
                // This provider cannot load its native code here; the next one is tried.
            }
        }
        engine = built;
    }
}
