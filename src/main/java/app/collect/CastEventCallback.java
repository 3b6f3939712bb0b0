/*
 * Declares a remote callback with five methods that each pass a String and a Bundle, one also
 * carrying an int code. All declare RemoteException, so a sender must expect any delivery to fail.
 */
package app.collect;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface CastEventCallback extends IInterface {


  void sendEvent(String paramString, Bundle paramBundle) throws RemoteException;

  void sendEventWithCode(String paramString, Bundle paramBundle, int paramInt) throws RemoteException;

  void sendLogEvent(String paramString, Bundle paramBundle) throws RemoteException;

  void notifyListener(String paramString, Bundle paramBundle) throws RemoteException;

  void notifyAllListeners(String paramString, Bundle paramBundle) throws RemoteException;
}
