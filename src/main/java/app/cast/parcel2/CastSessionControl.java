/*
 * Declares a binder interface with methods to register and unregister a CastCallbackInterface, to
 * set two boolean flags and to return two IObjectWrapper values. Each method can throw
 * RemoteException.
 */
package app.cast.parcel2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface CastSessionControl extends IInterface {

    void setEnabledFlags(boolean autoResumeEnabled, boolean routeMonitoringEnabled) throws RemoteException;

    IObjectWrapper getContextWrapper() throws RemoteException;

    IObjectWrapper getAppContextWrapper() throws RemoteException;

    void unregisterCallback(CastCallbackInterface callback) throws RemoteException;

    void registerCallback(CastCallbackInterface castCallbackInterface) throws RemoteException;
}
