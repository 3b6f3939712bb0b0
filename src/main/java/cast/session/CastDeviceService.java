/*
 * A binder interface for commands sent to a cast device. It covers connecting and disconnecting,
 * launching, joining, leaving and stopping applications, sending namespaced messages, setting
 * volume and mute, and requesting device or media status. registerCallback attaches a
 * CastCallback. Every call declares RemoteException for when the remote side fails.
 */
package cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.zzbf;

public interface CastDeviceService extends IInterface {
    void requestDeviceStatus() throws RemoteException;

    void leaveSession(String appId) throws RemoteException;

    void disconnect() throws RemoteException;

    void stopApplication(String sessionId) throws RemoteException;

    void connect() throws RemoteException;

    void sendMessageWithId(String namespace, String message, long requestId, String appId) throws RemoteException;

    void joinApplication(String sessionId) throws RemoteException;

    void requestStatus() throws RemoteException;

    void setMuteState(boolean muted, double lastVolume, boolean requestingVolume) throws RemoteException;

    void sendMessage(String namespace, String message, long requestId) throws RemoteException;

    void registerCallback(CastCallback listener) throws RemoteException;

    void launchApplication(String appId, LaunchOptions options) throws RemoteException;

    void requestMediaStatus() throws RemoteException;

    void sendCustomMessage(String namespace, String message, zzbf options) throws RemoteException;

    void setVolume(double volume, double lastMuted, boolean mute) throws RemoteException;
}
