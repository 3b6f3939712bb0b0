/*
 * Declares a Cast client API over Cast.CastOptions. It has synchronous getters for application
 * metadata and status, standby and active input state, volume and mute. Its other operations
 * return a Task, many of them as zza and zzb overloads told apart only by parameter types.
 * Registering a ConnectionListener is the one void operation.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import api.ApiClient;

import app.api.internal.ApiKey;

import app.cast.parcel.ConnectionListener;

import tasks.Task;

public interface zzn extends ApiClient<Cast.CastOptions> {

    @Override
    ApiKey getApiKey();

    ApplicationMetadata getApplicationMetadata();

    String getApplicationStatus();

    int getStandbyState();

    int getActiveInputState();

    double getVolume();

    boolean isMute();

    Task<Void> zza(boolean mute);

    Task<Void> zza(double volume);

    Task<Cast.ApplicationConnectionResult> zza(String applicationId, LaunchOptions launchOptions);

    Task<Cast.ApplicationConnectionResult> zzb(String applicationId, String sessionId);

    Task<Status> zza(String sessionId);

    Task<Void> zza(String namespace, String message);

    Task<Void> zzb();

    Task<Void> zzb(String sessionId);

    Task<Void> zza(String namespace, Cast.u2bb messageCallback);

    Task<Void> zzc();

    Task<Void> zzd();

    /**
     * The only operation here that returns nothing instead of a Task.
     */
    void zza(ConnectionListener listener);

}
