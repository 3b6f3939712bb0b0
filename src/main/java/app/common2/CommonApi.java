/*
 * Static wiring for one Play services Api with no options: a shared client key and the zac builder
 * are joined into an Api named "Common.API", beside a single shared zae instance.
 */
package app.common2;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.service.zac;
import com.google.android.gms.common.internal.service.zae;
import com.google.android.gms.common.internal.service.zah;

public final class CommonApi {
   public static final Api.ClientKey<zah> CLIENT_KEY = new Api.ClientKey<>();
   public static final Api.AbstractClientBuilder<zah, Api.ApiOptions.NoOptions> CLIENT_BUILDER = new zac();
   public static final Api<Api.ApiOptions.NoOptions> COMMON_API = new Api<>("Common.API", CLIENT_BUILDER, CLIENT_KEY);
   public static final zae SERVICE_ADAPTER = new zae();
}
