/*
 * Binder interface with no methods of its own, taken as the first argument of both
 * WorkAccountService add calls.
 */
package app.auth.account;

import android.os.IInterface;

public interface AccountCallback extends IInterface {
}
