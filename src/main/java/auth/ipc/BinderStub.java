/*
 * Base Binder that registers itself under a descriptor and routes incoming transactions to
 * dispatchTransaction, which subclasses override to handle their codes.
 */
package auth.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
	private static AuthMarker callbackFactory = null;

	public BinderStub(String paramString) {
		// attachInterface makes queryLocalInterface return this object to same-process callers
		// asking with the same descriptor.
		attachInterface(this, paramString);
	}

	public boolean onTransact( int paramInt1,  Parcel paramParcel1,
                               Parcel paramParcel2, int paramInt2) throws RemoteException {
		boolean bool;
		// Codes above the last user transaction code are handled by Binder itself
		if (paramInt1 > 16777215) {
			bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
		}
		else {
			// enforceInterface throws SecurityException when the request's interface token differs
			// from this descriptor, so only matching requests reach dispatch.
			paramParcel1.enforceInterface(getInterfaceDescriptor());
			bool = false;
		}
		// Dispatch runs whenever Binder did not handle the code, including system codes that
		// Binder declined.
		return !bool ? dispatchTransaction(paramInt1, paramParcel1, paramParcel2, paramInt2) : bool;
	}
	
	public IBinder asBinder() {
		return this;
	}
	
	public boolean dispatchTransaction(int paramInt1, Parcel paramParcel1,
                                       Parcel paramParcel2, int paramInt2) throws RemoteException {
		return false;
	}
}
