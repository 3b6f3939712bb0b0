/*
 * Binder interface with no methods beyond IInterface, used as the argument type of
 * ServiceCallbacks.sendCallback.
 */
package app.common2;

import android.os.IInterface;

public interface StatusCallback extends IInterface {
}
