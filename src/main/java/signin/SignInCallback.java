/*
 * Binder interface with no methods beyond IInterface; SignInService calls take it.
 */
package signin;

import android.os.IInterface;

public interface SignInCallback extends IInterface {

}
