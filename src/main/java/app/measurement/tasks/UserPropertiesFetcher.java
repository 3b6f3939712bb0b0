/*
 * Fetches all user properties for the app into a shared AtomicReference. It then calls notify in a
 * finally block, while holding the reference's monitor, so a waiting thread resumes. On a missing
 * service or a RemoteException the failure is logged and the reference keeps whatever it held
 * before.
 */
package app.measurement.tasks;

import android.os.RemoteException;

import app.cast.parcel2.ParcelReader;

import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzkg;
import com.google.android.gms.measurement.internal.zzp;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesFetcher implements Runnable
{
    public final boolean includeInternal;
    public final zzp appInfo;
    public final AtomicReference result;
    public final zzjb serviceHelper;

    public UserPropertiesFetcher(zzjb _service, AtomicReference _mutex, zzp _app, boolean flag)
    {
        serviceHelper = _service;
        result = _mutex;
        appInfo = _app;
        includeInternal = flag;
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
                    ParcelReader.ParcelUtils.checkNotNullValue(appInfo);
                    // includeInternal is forwarded unchanged, and the list is stored exactly as
                    // returned, including null.
                    List<zzkg> properties = service.zzi(appInfo, includeInternal);
                    result.set(properties);
                    zzjb.zzN(serviceHelper);
                    return;
                }
                serviceHelper.zzx.zzat().zzb().
                    super__4("Failed to get all user properties; not connected to service");
            }
            catch (RemoteException remote)
            {
                serviceHelper.zzx.zzat().zzb().
                    ʻ("Failed to get all user properties; remote exception", remote);
            }
            finally
            {
                // Runs on success and failure alike, so a waiter is woken even when no list was
                // stored.
                result.notify();
            }
        }
    }
}
