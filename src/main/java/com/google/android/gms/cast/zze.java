/*
 * Builds the internal zzn client from a required Cast.CastOptions. It follows the same pattern as
 * the zzv builder, but it passes zzam where that builder passes zzao, and it puts extras after it.
 * A non-CastOptions object fails at the cast.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.cast.parcel2.ParcelUtils;

import signin.internal.ClientSettings;

public final class zze extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        Cast.CastOptions castOptions = (Cast.CastOptions) obj;
        // Runs before any field is read from castOptions.
        ParcelUtils.checkNotNullWithMessage(castOptions, "Setting the API options is required.");
        return new com.google.android.gms.cast.internal.zzn(context, looper, clientSettings, castOptions.zzal, castOptions.zzan, castOptions.zzam, castOptions.extras, connectionCallbacks, onConnectionFailedListener);
    }
}
