/*
 * Acts on a ConnectionResult for the client stored in the owner's OooO0oo map under
 * zab.zaa(handler). On success it calls zab.zaa(handler, true), then either calls zab.zac when the
 * client requires sign-in, or requests the remote service with the connectionless scopes. Every
 * failure path ends in the client's onConnectionFailed.
 */
package app.api.internal;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.GoogleApiManager;

public final class SignInResultHandler implements Runnable {
    public final GoogleApiManager.zab handler;
    public final ConnectionResult result;

    public SignInResultHandler(GoogleApiManager.zab handler, ConnectionResult result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public final void run() {
        GoogleApiManager.zab handler = this.handler;
        GoogleApiManager.zaa client = handler.this$0.OooO0oo.get(GoogleApiManager.zab.zaa(handler));
        // No client is registered under that key, so the result is dropped.
        if (client == null) {
            return;
        }
        if (result.isSuccess()) {
            GoogleApiManager.zab.zaa(handler, true);
            if (GoogleApiManager.zab.zab(handler).requiresSignIn()) {
                GoogleApiManager.zab.zac(handler);
                return;
            }
            try {
                GoogleApiManager.zab.zab(handler).getRemoteService(null, GoogleApiManager.zab.zab(handler).getScopesForConnectionlessNonSignIn());
                return;
            } catch (SecurityException e) {
                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                client.onConnectionFailed(new ConnectionResult(10));
                return;
            }
        }
        // Reached only when the result is not a success; the original result is passed on
        // unchanged.
        client.onConnectionFailed(result);
    }
}
