/*
 * Sends one event and name to the measurement service and returns the service's byte array reply
 * to a BundleListener. The reply stays null when no service is available or a RemoteException
 * occurs. The finally block passes whatever it holds to zzl().zzag, so the listener is called on
 * each of these paths.
 */
package app.measurement.tasks;

import android.os.RemoteException;

import app.callbacks.BundleListener;

import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzjb;

public final class BundleEventSender implements Runnable
{
    public final BundleListener callback;
    public final zzas event;
    public final String eventName;
    public final zzjb serviceHelper;

    public BundleEventSender(zzjb _service, zzas _event, String _eventName, BundleListener _callback)
    {
        serviceHelper = _service;
        event = _event;
        eventName = _eventName;
        callback = _callback;
    }

    public final void run()
    {
        byte[] result = null;
label0:
        {
            try
            {
                IMeasurementService service = zzjb.zzM(serviceHelper);
                if (service == null)
                {
                    serviceHelper.zzx.zzat().zzb().
                        super__4("Discarding data. Failed to send event to service to bundle");
                    break label0;
                }
                // On success zzN runs before returning; the finally block still delivers result.
                result = service.zzj(event, eventName);
                zzjb.zzN(serviceHelper);
                return;
            }
            catch (RemoteException remote)
            {
                serviceHelper.zzx.zzat().zzb().
                    ʻ("Failed to send event to the service to bundle", remote);
            }
            finally
            {
                serviceHelper.zzx.zzl().zzag(callback, result);
            }
        }
    }
}
