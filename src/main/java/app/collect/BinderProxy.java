/*
 * Wraps a remote IBinder and its interface descriptor so callers can build request Parcels and
 * send them. A call gets a Parcel from createRequestParcel, writes its arguments, then passes it
 * to one of the three transact methods. Each of those recycles that Parcel, so it must not be
 * touched afterwards. The two blocking forms rethrow any exception the remote side wrote into the
 * reply.
 */
package app.collect;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
	private final IBinder binder;
	private final String descriptor;
	
	public BinderProxy(IBinder paramIBinder, String paramString) {
		this.binder = paramIBinder;
		this.descriptor = paramString;
	}
	
	public IBinder asBinder() {
		return this.binder;
	}
	
	public final  Parcel createRequestParcel() {
		Parcel localParcel = Parcel.obtain();
		// The token is what a receiving stub's enforceInterface check compares against, so a
		// request without it is rejected there.
		localParcel.writeInterfaceToken(this.descriptor);
		return localParcel;
	}
	
	public final void transactAndCheck(int paramInt,  Parcel paramParcel) throws RemoteException {
		Parcel localParcel = Parcel.obtain();
		try {
			this.binder.transact(paramInt, paramParcel, localParcel, 0);
			localParcel.readException();
			return;
		}
		finally
		{
			paramParcel.recycle();
			localParcel.recycle();
		}
	}
	
	public final void transactOneWay(int paramInt,  Parcel paramParcel) throws RemoteException {
		try {
			// Flag 1 is IBinder.FLAG_ONEWAY: no reply Parcel is used and the call returns without
			// waiting for the remote side.
			this.binder.transact(paramInt, paramParcel, null, 1);
			return;
		}
		finally
		{
			paramParcel.recycle();
		}
	}
	
	  /**
	   * The returned reply belongs to the caller, who must recycle it; on failure it is recycled
	   * here before the exception is rethrown.
	   */
	  public final Parcel transactForReply(int paramInt,  Parcel paramParcel) throws RemoteException {
		Parcel localParcel = Parcel.obtain();
		try {
			this.binder.transact(paramInt, paramParcel, localParcel, 0);
			localParcel.readException();
		} catch (RuntimeException | RemoteException localRuntimeException) {
			localParcel.recycle();
			throw localRuntimeException;
		} finally {
			paramParcel.recycle();
		}
		return localParcel;
	}
}
