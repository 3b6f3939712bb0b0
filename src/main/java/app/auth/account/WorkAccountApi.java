/*
 * Builds the static "WorkAccount.API" handle once when the class loads, pairing CLIENT_KEY with
 * CLIENT_BUILDER, which creates the zzr clients.
 */
package app.auth.account;

import com.google.android.gms.auth.account.zzf;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzh;
import com.google.android.gms.internal.auth.zzr;

public class WorkAccountApi {
    public static final Api<Api.ApiOptions.NoOptions> API;
    public static final Api.ClientKey<zzr> CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<zzr, Api.ApiOptions.NoOptions> CLIENT_BUILDER = new zzf();

    static {
        // Static field initializers run in textual order before this block, so both fields are
        // already set when the Api is built.
        API = new Api<>("WorkAccount.API", CLIENT_BUILDER, CLIENT_KEY);
        // created once and not kept
        new zzh();
    }
}
