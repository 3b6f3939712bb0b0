/*
 * Client-side binder wrapper. Callers get a request parcel headed with the interface token, write
 * their arguments, then send it with transactAndRead when no result is needed or with
 * transactForResult to keep the reply.
 */
package app.callbacks;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class SimpleProxy implements IInterface {

	private final IBinder binder;
	private final String descriptor;

	public final Parcel createRequestParcel() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(this.descriptor);
		return data;
	}

	public final void transactAndRead(int handlerCode, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();

		try {
			this.binder.transact(handlerCode, data, reply, 0);
			reply.readException();
		} finally {
			data.recycle();
			reply.recycle();
		}

	}

	/**
	 * The request is always recycled. The returned reply belongs to the caller, who must read and
	 * recycle it, and a RuntimeException recycles it before rethrowing.
	 */
	public final Parcel transactForResult(int handlerCode, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();

		try {
			this.binder.transact(handlerCode, data, reply, 0);
			reply.readException();
		} catch (RuntimeException unfault) {
			reply.recycle();
			throw unfault;
		} finally {
			data.recycle();
		}

		return reply;
	}

	public SimpleProxy(IBinder remote, String descriptor) {
		this.binder = remote;
		this.descriptor = descriptor;
	}

	public final IBinder asBinder() {
		return this.binder;
	}
}
