/*
 * Declares a remote interface of factory calls that each take wrapped objects, options or
 * callbacks and return an object of the matching zz-named type. Every call declares
 * RemoteException, so callers must handle a failed cross-process call for each one. No call here
 * depends on another, and the order of use is left to the caller.
 */
package app.collect;

import android.os.IInterface;
import android.os.RemoteException;

import app.cast.parcel2.ParcelReader.CastDeviceCallback;
import app.cast.parcel2.ParcelReader.CastRemoteInterface;
import app.cast.session.MediaSessionEvents;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.internal.zzg;
import com.google.android.gms.cast.framework.zzi;
import com.google.android.gms.cast.framework.zzl;
import com.google.android.gms.cast.framework.zzq;
import com.google.android.gms.cast.framework.zzt;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.Map;

public interface CastContextFactory extends IInterface {
    /**
     * The Map parameter is a raw type, so its key and value types are not checked at compile time.
     */
    zzi createCastContext(
            IObjectWrapper paramIObjectWrapper,
            CastOptions paramCastOptions,
            CastMarker paramCastMarker,
            Map paramMap)
            throws RemoteException;

    /**
     * The five int arguments, the boolean and the long are told apart only by position, so callers
     * must keep their order exactly.
     */
    zzg createMediaManager(
            IObjectWrapper paramIObjectWrapper,
            MediaSessionEvents paramMediaSessionEvents,
            int paramInt1,
            int paramInt2,
            boolean paramBoolean,
            long paramLong,
            int paramInt3,
            int paramInt4,
            int paramInt5)
            throws RemoteException;

    zzq createDiscoveryManager(
            IObjectWrapper paramIObjectWrapper1,
            IObjectWrapper paramIObjectWrapper2,
            IObjectWrapper paramIObjectWrapper3)
            throws RemoteException;

    zzl createSessionManager(
            CastOptions paramCastOptions, IObjectWrapper paramIObjectWrapper, CastRemoteInterface paramRemoteInterface)
            throws RemoteException;

    zzt createSessionProvider(String paramString1, String paramString2, CastDeviceCallback paramDeviceCallback)
            throws RemoteException;
}
