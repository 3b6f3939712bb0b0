/*
 * Runs the static zzib.zzz with the held zzib and null; it keeps no other state.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzib;

public final class ServiceResetTask implements Runnable
{
    public final zzib service;

    public ServiceResetTask(zzib _service)
    {
        service = _service;
    }

    public final void run()
    {
        zzib.zzz(service, null);
    }
}
