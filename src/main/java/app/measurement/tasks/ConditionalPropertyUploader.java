/*
 * Sends a conditional user property to the measurement service via serviceHelper.zzk, or sends
 * null in its place when clearValue is true. If zzjb.zzM yields no service, the data is logged as
 * discarded and nothing else happens.
 */
package app.measurement.tasks;

import app.cast.parcel2.ParcelReader;
import app.util.TextUtils2;

import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzp;

public final class ConditionalPropertyUploader implements Runnable
{
    public final boolean clearValue;
    public final zzp appInfo;
    public final zzaa userProperty;
    public final zzjb serviceHelper;

    public ConditionalPropertyUploader(zzjb _service, zzp _app, boolean flag, zzaa _conditional, zzaa _other)
    {
        serviceHelper = _service;
        appInfo = _app;
        clearValue = flag;
        userProperty = _conditional;
    }

    public final void run()
    {
        IMeasurementService service = zzjb.zzM(serviceHelper);
        if (service == null)
        {
            TextUtils2.logInfoMessage(serviceHelper.zzx,
                "Discarding data. Failed to send conditional user property to service");
            return;
        }
        ParcelReader.ParcelUtils.checkNotNullValue(appInfo);
        // Example: clearValue false passes userProperty; clearValue true passes null with the same
        // appInfo.
        serviceHelper.zzk(service, ((!clearValue) ? userProperty : null), appInfo);
        zzjb.zzN(serviceHelper);
    }
}
