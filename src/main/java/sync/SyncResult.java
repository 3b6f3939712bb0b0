/*
 * Lists sync outcomes, and messageIds gives each outcome's message string at its ordinal, so
 * unknow maps to R.string.empty.
 */
package sync;

import com.seltelor.lazyiptvdeluxe.R;

public enum SyncResult {

    unknow, success, noneed, error_auth, error_internal;

    public static final int[] messageIds = new int[]{
            R.string.empty,
            R.string.sync_success,
            R.string.sync_noneed,
            R.string.sync_auth,
            R.string.sync_internal
    };
}
