/*
 * Binder interface whose one call hands over a StatusCallback and can fail with RemoteException.
 */
package app.common2;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceCallbacks extends IInterface {
   void sendCallback(StatusCallback callback) throws RemoteException;
}
