/*
 * Binder interface with one remote call that returns a boolean for a zzj client and a wrapped
 * object.
 */
package signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.zzj;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface AccountAccessService extends IInterface {
    boolean checkPermission(zzj client, IObjectWrapper iObjectWrapper) throws RemoteException;
}
