/*
 * Binder stub that attaches itself under a descriptor and routes transactions to
 * dispatchTransaction, which subclasses override to handle their codes.
 */
package ipc.proxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AbstractStub extends Binder implements IInterface {
	
	private static ServiceMarker markerHolder;

	public AbstractStub(String descriptor) {
		this.attachInterface(this, descriptor);
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean handled = false;

		// Above 16777215, the last user transaction code, Binder's own handling runs first; user
		// codes must carry this stub's interface token.
		if (code > 16777215) {
			handled = super.onTransact(code, data, reply, flags);
		} else {
			data.enforceInterface(this.getInterfaceDescriptor());
		}

		if (handled) {
			return true;
		} else {
			return this.dispatchTransaction(code, data, reply, flags);
		}
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Subclasses override this method to dispatch transaction codes.
	 */
	public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		throw null;
	}
}
