package cast.session;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import app.collect.MainThreadHandler;

// Tracks one pending request at a time and times it out on the main thread
public final class RequestTracker {
    /**
     * Shared by all trackers, so debug output is not split per tracker.
     */
    public static final CastLogger LOG = new CastLogger("RequestTracker");

    /**
     * Static, so every tracker instance shares this one lock.
     */
    public static final Object LOCK = new Object();

    /**
     * Timeouts always fire on the main thread.
     */
    public final Handler handler;
    public RequestCallback callback;
    /**
     * -1 means no request is pending, so a request id of -1 is never reported as pending.
     */
    public long currentRequestId;
    public Runnable timeoutRunnable;

    /**
     * The request timeout duration (in milliseconds).
     */
    public long timeoutMs;

    /**
     * Creates a RequestTracker with the given timeout
     */
    public RequestTracker(long timeoutMs) {
        this.timeoutMs = timeoutMs;
        // Starts with no pending request.
        currentRequestId = -1L;
        handler = new MainThreadHandler(Looper.getMainLooper());
    }

    /**
     * Begins a request, replacing any pending one.
     *
     * @param requestId     a number that identifies this specific request
     * @param callback a RequestCallback to return the result (or replacement)
     *                 to
     */
    public void startRequest(long requestId, RequestCallback callback) {
        RequestCallback pendingCallback;
        long pendingRequestId;

        // Swap in the new request
        synchronized (LOCK) {
            // Read and replace under the lock so two concurrent starts can't both keep the same
            // old callback.
            pendingCallback = this.callback;
            pendingRequestId = currentRequestId;
            currentRequestId = requestId;
            this.callback = callback;
        }

        // The replaced callback runs outside the lock, so other threads aren't blocked while it
        // runs.
        if (pendingCallback != null)
            pendingCallback.onReplaced(pendingRequestId);

        // Restart the timeout
        synchronized (LOCK) {
            // Drop the old timer first; otherwise it could time out the new request early.
            if (timeoutRunnable != null)
                handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = new RequestTimeoutTask(this);
            handler.postDelayed(timeoutRunnable, timeoutMs);
        }
    }

    /**
     * If a request is pending, finishes it with the given code.
     */
    public boolean cancelRequest(int errorCode) {
        synchronized (LOCK) {
            // Finishes with null data; returns false when nothing was pending.
            if (currentRequestId != -1L) {
                finishRequest(errorCode, null, String.format(Locale.ROOT, "clearing request %d", currentRequestId));
                return true;
            }
        }
        return false;
    }

    /**
     * Completes the pending request with the given status code and optional data
     * if its id matches.
     *
     * @param requestId       The requestId of the response that is being completed.
     * @param statusCode The status code of the response.
     * @param data       Optional data from the response.
     */
    public boolean completeRequest(long requestId, int statusCode, Object data) {
        // A stale or unknown id is ignored and returns false, leaving the pending request in
        // place.
        synchronized (LOCK) {
            // Check this request is still pending
            if (currentRequestId != -1L && currentRequestId == requestId) {
                finishRequest(statusCode, data, String.format(Locale.ROOT, "request %d completed", requestId));
                return true;
            }
        }
        return false;
    }

    /**
     * Gets whether any request is pending.
     */
    public boolean hasPendingRequest() {
        synchronized (LOCK) {
            return currentRequestId != -1L;
        }
    }

    /**
     * True only if this exact id is the one still pending.
     */
    public boolean isRequestPending(long requestId) {
        synchronized (LOCK) {
            return currentRequestId != -1L && currentRequestId == requestId;
        }
    }

    /**
     * Finishes the request with the current request id and notifies the calling
     * context of the result.
     */
    public void finishRequest(int errorCode, Object extraData, String message) {
        LOG.logDebug(message);

        synchronized (LOCK) {
            // The callback sees the finished id, because the reset happens after onResult.
            RequestCallback pendingCallback = callback;
            if (pendingCallback != null)
                pendingCallback.onResult(currentRequestId, errorCode, extraData);

            // Reset state
            currentRequestId = -1L;
            // Clearing the callback means a later finish with nothing pending notifies no one.
            callback = null;

            synchronized (LOCK) {
                // Stop the timer so it can't fire for the next request.
                if (timeoutRunnable != null) {
                    handler.removeCallbacks(timeoutRunnable);
                    timeoutRunnable = null;
                }
            }
        }
    }
}
