/*
 * A binder interface for querying status for given app ids and a session, with results reported
 * through an IStatusCallback. It also adds or removes a CastServiceBase listener for a set of ids.
 */
package cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.zzda;
import com.google.android.gms.common.api.internal.IStatusCallback;

import java.util.List;

public interface CastStatusService extends IInterface {
    void queryStatus(IStatusCallback statusCallback, String[] appIds, String sessionId,
            List<zzda> list) throws RemoteException;

    void addListener(CastServiceBase listenerReg, String[] ids) throws RemoteException;

    void removeListener(CastServiceBase registration, String[] ids) throws RemoteException;
}
