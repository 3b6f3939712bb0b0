/*
 * Declares a remote interface whose five calls each pass a ResponseCallback with one parcelable
 * value. Those values are the types built by this package's creators: zzah by
 * IntStringIntentCreator, zzv by TokenCreator, zzad by IntStringCreator, zzab by
 * IntStringIntCreator and zzaf by BytesStringIntCreator.
 */
package auth.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.auth.zzab;
import com.google.android.gms.internal.auth.zzad;
import com.google.android.gms.internal.auth.zzaf;
import com.google.android.gms.internal.auth.zzah;
import com.google.android.gms.internal.auth.zzv;

  public interface TokenService extends IInterface {

	  void sendIntentResult(ResponseCallback callback, zzah result)
			throws RemoteException;

	  void sendStringResult(ResponseCallback callback, zzv result)
			throws RemoteException;

	  void sendTokenResult(ResponseCallback callback,
                           zzad result) throws RemoteException;

	  void sendAccountResult(ResponseCallback callback, zzab result)
			throws RemoteException;

	  void sendProxyResult(ResponseCallback callback, zzaf result)
			throws RemoteException;
}
