/*
 * Declares a remote interface with two calls that each report back through a ResultCallback; the
 * second call also carries a ProxyRequest.
 */
package auth.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyRequest;

public abstract interface ProxyService
  extends IInterface
{

    public abstract void connectProxy(ResultCallback resultcallback)
        throws RemoteException;

    public abstract void performProxyRequest(ResultCallback resultcallback, ProxyRequest proxyrequest)
        throws RemoteException;
}
