/*
 * Client-side binder wrapper that builds token-headed request parcels and sends them in one of
 * three ways: waiting and discarding the reply, waiting and returning it, or one-way with no
 * reply.
 */
package ipc.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

	private final IBinder binder;
	private final String descriptor;

	public RemoteProxy(IBinder remote, String descriptor) {
		this.binder = remote;
		this.descriptor = descriptor;
	}

	public IBinder asBinder() {
		return this.binder;
	}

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
	 * FLAG_ONEWAY returns without waiting for the remote side, so no reply parcel is obtained and
	 * remote exceptions are not reported back.
	 */
	public final void transactOneWay(int handlerCode, Parcel data) throws RemoteException {
		try {
			this.binder.transact(handlerCode, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			data.recycle();
		}
	}
	
	/**
	 * The caller owns the returned reply and must recycle it.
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
}
