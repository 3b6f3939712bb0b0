/*
 * Fetches the app instance id for a caller that blocks on a shared AtomicReference. run holds that
 * reference's monitor, writes the id into it and calls notify in a finally block so a thread
 * waiting on the same object resumes. Consent denial stores null. A missing service or a
 * RemoteException leaves the reference as it was, and the waiter is still notified.
 */
package app.measurement.tasks;

import android.os.RemoteException;

import app.cast.parcel2.ParcelReader;

import com.google.android.gms.internal.measurement.zzlc;
import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzp;

import java.util.concurrent.atomic.AtomicReference;

public final class AppInstanceIdWaiter implements Runnable
{
    public final zzp appInfo;
    public final AtomicReference result;
    public final zzjb serviceHelper;

    public AppInstanceIdWaiter(zzjb _service, AtomicReference _mutex, zzp _app)
    {
        serviceHelper = _service;
        result = _mutex;
        appInfo = _app;
    }

    public final void run()
    {
        // notify in the finally block needs this monitor held; without it notify throws
        // IllegalMonitorStateException.
        synchronized (result)
        {
            try
            {
                zzlc.zzb();
                if (serviceHelper.zzx.zzc().zzn(null, Flags.clientConsentStateV1) &&
                    !serviceHelper.zzx.zzd().zzi().OooO0OO())
                {
                    serviceHelper.zzx.zzat().zzh().
                        super__4("Analytics storage consent denied; will not get app instance id");
                    serviceHelper.zzx.zzk().zzE(null);
                    serviceHelper.zzx.zzd().zzj.ʻ(null);
                    result.set(null);
                    return;
                }
                IMeasurementService service = zzjb.zzM(serviceHelper);
                if (service == null)
                {
                    serviceHelper.zzx.zzat().zzb().
                        super__4("Failed to get app instance id");
                    return;
                }
                ParcelReader.ParcelUtils.checkNotNullValue(appInfo);
                result.set(service.zzl(appInfo));
                // Reads the stored reply back; a null reply stays in the reference but is not
                // cached on serviceHelper.zzx.
                String id = (String)result.get();
                if (id != null)
                {
                    serviceHelper.zzx.zzk().zzE(id);
                    serviceHelper.zzx.zzd().zzj.ʻ(id);
                }
                zzjb.zzN(serviceHelper);
                return;
            }
            catch (RemoteException remote)
            {
                serviceHelper.zzx.zzat().zzb().
                    ʻ("Failed to get app instance id", remote);
            }
            finally
            {
                result.notify();
            }
        }
    }
}
