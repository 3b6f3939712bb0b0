/*
 * A Runnable that RequestTracker posts with a delay. When it fires, it finishes any pending
 * request with CommonStatusCodes.TIMEOUT.
 */
package cast.session;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class RequestTimeoutTask implements Runnable {
    public final RequestTracker tracker;

    /**
     * Handles timing out the current request.
     */
    public RequestTimeoutTask(RequestTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        synchronized (RequestTracker.LOCK) {
            // An id of -1 means nothing is pending, so a request that already finished is not
            // cancelled again.
            if (tracker.currentRequestId != -1L) {
                tracker.cancelRequest(CommonStatusCodes.TIMEOUT);
            }
        }
    }
}
