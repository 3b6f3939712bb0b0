/*
 * Client-side binder wrapper. Callers take a request parcel headed with the interface token, add
 * their arguments, and send it with transactAndRead or transactForResult, each of which recycles
 * the request.
 */
package ipc.proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {

	private final IBinder remote;
	private final String descriptor;

	public BinderProxy(IBinder remote, String descriptor) {
		this.remote = remote;
		this.descriptor = descriptor;
	}

	public IBinder asBinder() {
		return this.remote;
	}

	public final Parcel createRequestParcel() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(this.descriptor);
		return data;
	}

	public final void transactAndRead(int handlerCode, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();

		try {
			this.remote.transact(handlerCode, data, reply, 0);
			reply.readException();
		} finally {
			data.recycle();
			reply.recycle();
		}

	}

	public final Parcel transactForResult(int handlerCode, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();

		try {
			this.remote.transact(handlerCode, data, reply, 0);
			reply.readException();
		} catch (RuntimeException | RemoteException unfault) {
			reply.recycle();
			throw unfault;
		} finally {
			data.recycle();
		}

		return reply;
	}
}
