package app.cast.parcel2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Interface to retrieve an object wrapper out */
public interface ObjectWrapperProvider extends IInterface {

    /**
     * Can throw RemoteException when the underlying binder call fails.
     */
    IObjectWrapper getWrapper() throws RemoteException;
}
