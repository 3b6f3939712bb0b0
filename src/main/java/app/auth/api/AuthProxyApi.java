/*
 * Holds the auth proxy API's static handles, all set when the class loads: CLIENT_KEY and
 * CLIENT_BUILDER define the Api named "Auth.PROXY_API", and PROXY_API holds a zzar instance.
 */
package app.auth.api;

import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.auth.api.zza;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzak;
import com.google.android.gms.internal.auth.zzar;

public final class AuthProxyApi {
    public static final ProxyApi PROXY_API;
    public static final Api.ClientKey<zzak> CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<zzak, AuthProxyOptions> CLIENT_BUILDER = new zza();
    /**
     * Declared after both fields it uses, because static initializers run in textual order.
     */
    public static final Api<AuthProxyOptions> API = new Api<AuthProxyOptions>("Auth.PROXY_API", CLIENT_BUILDER, CLIENT_KEY);

    static {
        PROXY_API = new zzar();
    }
}
