/*
 * Sends one event with the app info to the measurement service via serviceHelper.zzk, passing null
 * instead of the event when clearEvent is true. Without a service the event is logged as discarded
 * and dropped.
 */
package app.measurement.tasks;

import app.cast.parcel2.ParcelReader;
import app.util.TextUtils2;

import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzp;

public final class EventUploader implements Runnable
{
    public final boolean clearEvent;
    public final zzp appInfo;
    public final zzas event;
    public final zzjb serviceHelper;

    public EventUploader(zzjb _service, zzp _app, boolean flag, zzas _event, String _eventName)
    {
        serviceHelper = _service;
        appInfo = _app;
        clearEvent = flag;
        event = _event;
    }

    public final void run()
    {
        IMeasurementService service = zzjb.zzM(serviceHelper);
        if (service == null)
        {
            TextUtils2.logInfoMessage(serviceHelper.zzx,
                "Discarding data. Failed to send event to service");  // Discarding data. Failed to send event to service
            return;
        }
        ParcelReader.ParcelUtils.checkNotNullValue(appInfo);
        // zzN runs only after zzk returns; the null-service path above skips both.
        serviceHelper.zzk(service, ((!clearEvent) ? event : null), appInfo);
        zzjb.zzN(serviceHelper);
    }
}
