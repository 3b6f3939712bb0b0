/*
 * Fetches user properties for one name and origin from the measurement service, flattens them into
 * a Bundle and hands that Bundle to a BundleListener through zzl().zzai. The outer finally makes
 * that hand-off happen on every path, so a missing service or a RemoteException gives the listener
 * an empty Bundle. includeInternal is passed straight to the service query.
 */
package app.measurement.tasks;

import android.os.Bundle;
import android.os.RemoteException;

import app.callbacks.BundleListener;
import app.cast.parcel2.ParcelReader;

import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzkg;
import com.google.android.gms.measurement.internal.zzp;

import java.util.List;

public final class UserPropertiesBundleFetcher implements Runnable
{
    public final boolean includeInternal;
    public final BundleListener callback;
    public final String origin;
    public final zzp appInfo;
    public final String userPropertyName;
    public final zzjb serviceHelper;

    public UserPropertiesBundleFetcher(zzjb _service, String _name, String _origin, zzp _app, boolean flag, BundleListener _callback)
    {
        serviceHelper = _service;
        userPropertyName = _name;
        origin = _origin;
        appInfo = _app;
        includeInternal = flag;
        callback = _callback;
    }

    public final void run()
    {
        // Starts empty so the finally block has a Bundle to deliver even when the fetch fails.
        Bundle bundle = new Bundle();
        try
        {
label0:
            {
                List<zzkg> properties;
                IMeasurementService service;
                try
                {
                    service = zzjb.zzM(serviceHelper);
                    if (service != null)
                    {
                        ParcelReader.ParcelUtils.checkNotNullValue(appInfo);
                        properties = service.zzo(userPropertyName, origin, includeInternal, appInfo);
                        bundle = new Bundle();
                    } else
                    {
                        serviceHelper.zzx.zzat().zzb().
                            OooO00o("Failed to get user properties; not connected to service", userPropertyName, origin);
                        break label0;
                    }
                }
                catch (RemoteException remote)
                {
                    serviceHelper.zzx.zzat().zzb().
                        OooO00o("Failed to get user properties; remote exception", userPropertyName, remote);
                    // This return still runs the outer finally, which delivers the empty Bundle.
                    return;
                }
                if (properties != null)
                {
                    // Each property becomes one entry keyed by zzb, using the first non-null of
                    // the string, long and double values; a property with all three null is left
                    // out. Example: zze "7" and zzd 7 gives putString, not putLong. A later
                    // property with the same zzb replaces an earlier one in the Bundle.
                    for (zzkg property : properties)
                    {
                        String stringValue = property.zze;
                        if (stringValue != null)
                        {
                            bundle.putString(property.zzb, stringValue);
                            continue;
                        }
                        Long longValue = property.zzd;
                        if (longValue != null)
                        {
                            bundle.putLong(property.zzb, longValue.longValue());
                            continue;
                        }
                        Double doubleValue = property.zzg;
                        if (doubleValue != null)
                        {
                            bundle.putDouble(property.zzb, doubleValue.doubleValue());
                        }
                    }
                }
                // Also reached after a null property list, so zzN runs on every successful service
                // call.
                zzjb.zzN(serviceHelper);
            }
        }
        finally
        {
            serviceHelper.zzx.zzl().zzai(callback, bundle);
        }
    }
}
