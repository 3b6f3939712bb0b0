/*
 * Holds one zzfl reference, which is fixed at construction in a final field.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzfl;

public final class ServiceHolder {

    public final zzfl service;

    public ServiceHolder(zzfl service) {
        this.service = service;
    }
}
