/*
 * Holds the shared Api.ClientKey instances for the session, channel and media clients. A ClientKey
 * is matched by object identity, so every caller must use these same static instances. Loading the
 * class also runs the static block below once.
 */
package cast.session;

import com.google.android.gms.cast.internal.zzn;
import com.google.android.gms.cast.internal.zzv;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.cast.zzdl;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

public final class CastApiKeys {
    public static final Api.ClientKey<zzn> sessionClientKey = new Api.ClientKey<>();
    public static final Api.ClientKey<zzv> channelClientKey = new Api.ClientKey<>();
    public static final Api.ClientKey<zzdl> mediaClientKey;
    static {
        new Api.ClientKey<>();
        mediaClientKey = new Api.ClientKey<>();
        new Api.ClientKey<>();
        new Api.ClientKey<>();
        // Only checks that UTF-8 is available
        try {
            Charset.forName("UTF-8");
        } catch (IllegalCharsetNameException |UnsupportedCharsetException unused) {}
        // This registration runs during class initialization, so the first use of any key here
        // triggers it.
        CastNamespaces.register("com.google.cast.multizone");
    }
}
