/*
 * Builds the connection client for an API whose options object must be a Cast.CastOptions.
 * buildClient casts the options, hands them to a not-null check with a fixed message, and then
 * passes four option fields along with the context, looper, settings and both connection callbacks
 * into a new internal zzv client.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.cast.parcel2.ParcelUtils;

import signin.internal.ClientSettings;

public final class zzay extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // A non-CastOptions object fails right here with a ClassCastException.
        Cast.CastOptions castOptions = (Cast.CastOptions) obj;
        // The check has to come before the field reads below, because each of those dereferences
        // castOptions.
        ParcelUtils.checkNotNullWithMessage(castOptions, "Setting the API options is required.");
        return new com.google.android.gms.cast.internal.zzv(context, looper, clientSettings, castOptions.zzal, castOptions.zzan, castOptions.extras, castOptions.zzao, connectionCallbacks, onConnectionFailedListener);
    }
}
