/*
 * Fetches conditional user properties for a package name and property name into a shared
 * AtomicReference and wakes a waiting thread with notify. run holds the reference's monitor
 * throughout, as notify requires. On success the reference holds the service's list. When no
 * service is available or a RemoteException occurs, it is replaced with an empty list rather than
 * left at its previous value.
 */
package app.measurement.tasks;

import android.os.RemoteException;
import android.text.TextUtils;

import app.cast.parcel2.ParcelReader;

import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzp;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertiesFetcher implements Runnable
{
    public final zzp appInfo;
    /**
     * Sent as the first string argument of the service query and included in both failure logs.
     */
    public final String packageName;
    public final AtomicReference result;
    public final String propertyName;
    public final zzjb serviceHelper;

    public ConditionalPropertiesFetcher(zzjb _service, AtomicReference _mutex, String _app, String _name, zzp info)
    {
        serviceHelper = _service;
        result = _mutex;
        packageName = _app;
        propertyName = _name;
        appInfo = info;
    }

    public final void run()
    {
        synchronized (result)
        {
            try
            {
                IMeasurementService service = zzjb.zzM(serviceHelper);
                if (service != null)
                {
                    if (!TextUtils.isEmpty(null))
                    {
                        result.set(service.zzr(null, packageName, propertyName));
                    } else
                    {
                        ParcelReader.ParcelUtils.checkNotNullValue(appInfo);
                        result.set(service.zzq(packageName, propertyName, appInfo));
                    }
                    zzjb.zzN(serviceHelper);
                    return;
                }
                serviceHelper.zzx.zzat().zzb().
                    OooO0O0("(legacy) Failed to get conditional properties; not connected to service",
                        null, packageName, propertyName);
                // Collections.emptyList is immutable, so a reader must not add to the list it
                // receives on failure.
                result.set(Collections.emptyList());
            }
            catch (RemoteException remote)
            {
                serviceHelper.zzx.zzat().zzb().
                    OooO0O0("(legacy) Failed to get conditional properties; remote exception", null,
                        packageName, remote);
                result.set(Collections.emptyList());
            }
            finally
            {
                // Runs after success and failure alike, so a waiter is woken whichever value was
                // stored.
                result.notify();
            }
        }
    }
}
