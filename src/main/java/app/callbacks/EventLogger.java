/*
 * Binder interface for logging a named event with its origin, bundle and timestamp, and for
 * querying a maximum event count.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface EventLogger extends IInterface {
	
	void logEvent(String event, String origin, Bundle bundle, long timestamp) throws RemoteException;
	
	int getMaxEventCount() throws RemoteException;
}
