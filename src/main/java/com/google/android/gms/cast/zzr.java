/*
 * Builds the zzdk client for the remote display API. It casts the options object, copies its zzbk
 * int into a new Bundle under the key "configuration", and passes zzal, that Bundle and zzbl along
 * with the context, looper, settings and callbacks.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdk;

import signin.internal.ClientSettings;

public final class zzr extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        CastRemoteDisplay$CastRemoteDisplayOptions options = (CastRemoteDisplay$CastRemoteDisplayOptions) obj;
        Bundle bundle = new Bundle();
        // The Bundle is created fresh on every call, so each client gets its own copy of the
        // configuration value.
        bundle.putInt("configuration", options.zzbk);
        return new zzdk(context, looper, clientSettings, options.zzal, bundle, options.zzbl, connectionCallbacks, onConnectionFailedListener);
    }
}
