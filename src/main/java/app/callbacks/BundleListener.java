/*
 * Binder interface with one remote call that delivers a Bundle.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleListener extends IInterface {
	
	void onBundle(Bundle bundle) throws RemoteException;
}
