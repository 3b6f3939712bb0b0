/*
 * Fetches the app instance id on a background Runnable and reports the outcome to a
 * BundleListener. run first checks a consent flag. It then asks the service obtained through
 * zzjb.zzM for the id and stores any non-null id in two places on serviceHelper.zzx. A finally
 * block hands the id, or null on failure, to zzl().zzad.
 */
package app.measurement.tasks;

import android.os.RemoteException;

import app.callbacks.BundleListener;
import app.cast.parcel2.ParcelReader;

import com.google.android.gms.internal.measurement.zzlc;
import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzp;

public final class AppInstanceIdFetcher implements Runnable
{
    public final BundleListener callback;
    public final zzp appInfo;
    public final zzjb serviceHelper;

    public AppInstanceIdFetcher(zzjb _service, zzp _app, BundleListener _callback)
    {
        serviceHelper = _service;
        appInfo = _app;
        callback = _callback;
    }

    public final void run()
    {
        // Stays null unless the service returns an id, so the finally block reports null after
        // consent denial, a missing service or a RemoteException.
        String id = null;
label0:
        {
            try
            {
                zzlc.zzb();
                // When Flags.clientConsentStateV1 is enabled and the consent check fails, the
                // stored id is cleared to null in both places and no service call is made.
                if (serviceHelper.zzx.zzc().zzn(null, Flags.clientConsentStateV1) &&
                    !serviceHelper.zzx.zzd().zzi().OooO0OO())
                {
                    serviceHelper.zzx.zzat().zzh().
                        super__4("Analytics storage consent denied; will not get app instance id");
                    serviceHelper.zzx.zzk().zzE(null);
                    serviceHelper.zzx.zzd().zzj.ʻ(null);
                    break label0;
                }
                IMeasurementService service = zzjb.zzM(serviceHelper);
                if (service == null)
                {
                    serviceHelper.zzx.zzat().zzb().
                        super__4("Failed to get app instance id");
                    break label0;
                }
                ParcelReader.ParcelUtils.checkNotNullValue(appInfo);
                id = service.zzl(appInfo);
                if (id != null)
                {
                    serviceHelper.zzx.zzk().zzE(id);
                    serviceHelper.zzx.zzd().zzj.ʻ(id);
                }
                // Returning here still runs the finally block, so the callback receives the
                // fetched id.
                zzjb.zzN(serviceHelper);
                return;
            }
            catch (RemoteException remote)
            {
                serviceHelper.zzx.zzat().zzb().
                    ʻ("Failed to get app instance id", remote);
                break label0;
            }
            finally
            {
                serviceHelper.zzx.zzl().zzad(callback, id);
            }
        }
    }
}
