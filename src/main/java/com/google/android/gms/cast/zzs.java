/*
 * Builds a zzdl client from only the context, looper, client settings and the two connection
 * callbacks. The options object must be an Api.ApiOptions.NoOptions, otherwise the cast throws,
 * and none of its values reach the client.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdl;

import signin.internal.ClientSettings;

public final class zzs extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        Api.ApiOptions.NoOptions options = (Api.ApiOptions.NoOptions) obj;
        return new zzdl(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
