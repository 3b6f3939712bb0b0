/*
 * Contract for a connection state. It receives begin, connect and disconnect calls and the
 * connected, suspended and failure callbacks. API calls go through enqueue or execute, and each
 * returns the same task it was given, typed as passed in.
 */
package app.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.BaseImplementation$ApiMethodImpl;

import app.api.Result;

public interface ConnectionController {
    void begin();

    void onConnectionSuspended(int cause);

    void connect();

    void onConnected(Bundle connectionHint);

    <A extends Api.AnyClient, R extends Result, T extends BaseImplementation$ApiMethodImpl<R, A>> T enqueue(T task);

    void reportFailure(ConnectionResult result, Api<?> api, boolean fromFailure);

    <A extends Api.AnyClient, T extends BaseImplementation$ApiMethodImpl<? extends Result, A>> T execute(T task);

    boolean disconnect();
}
