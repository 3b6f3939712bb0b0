/*
 * Single-method listener that receives a BasePendingResult of any result type.
 */
package app.api.internal;

import com.google.android.gms.common.api.internal.BasePendingResult;

public interface PendingResultCallback {
    void notifyResult(BasePendingResult<?> result);
}
