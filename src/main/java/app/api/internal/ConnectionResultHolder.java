/*
 * Immutable pairing of a ConnectionResult with an int status code.
 */
package app.api.internal;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionResultHolder {
    public final ConnectionResult connectionResult;
    public final int statusCode;

    public ConnectionResultHolder(ConnectionResult connectionResult, int statusCode) {
        // A null result is rejected here, so readers never see a null connectionResult.
        if (connectionResult == null) {
            throw new NullPointerException("null reference");
        } else {
            this.connectionResult = connectionResult;
            this.statusCode = statusCode;
            return;
        }
    }
}
