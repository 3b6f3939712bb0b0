/*
 * Pushes a Bundle of default event parameters, with the app info, to the measurement service once
 * per run. A missing service is logged through TextUtils2 and a RemoteException through the zzb
 * logger. Neither is rethrown, so the task ends quietly on failure.
 */
package app.measurement.tasks;

import android.os.Bundle;
import android.os.RemoteException;

import app.cast.parcel2.ParcelReader;
import app.util.TextUtils2;

import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzp;

public final class DefaultParamsUploader implements Runnable
{
    public final Bundle defaultParams;
    public final zzp appInfo;
    public final zzjb serviceHelper;

    public DefaultParamsUploader(zzjb _service, zzp _app, Bundle params)
    {
        serviceHelper = _service;
        appInfo = _app;
        defaultParams = params;
    }

    public final void run()
    {
        IMeasurementService service = zzjb.zzM(serviceHelper);
        if (service == null)
        {
            TextUtils2.logInfoMessage(serviceHelper.zzx,
                "Failed to send default event parameters to service");  // Failed to send default event parameters to service
            return;
        }
        try
        {
            ParcelReader.ParcelUtils.checkNotNullValue(appInfo);
            // defaultParams is passed as given; this class neither copies nor checks it.
            service.zzt(defaultParams, appInfo);
        }
        catch (RemoteException remote)
        {
            serviceHelper.zzx.zzat().zzb().
                ʻ("Failed to send default event parameters to service",
                    remote);
        }
    }
}
