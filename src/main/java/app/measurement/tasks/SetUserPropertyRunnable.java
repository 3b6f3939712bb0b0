/*
 * Sends one user property to the measurement service when run. It fetches the service through
 * zzjb.zzM and logs and discards the data when none is returned. Otherwise it passes either the
 * attribute or null to zzk and then calls zzN.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzkg;
import com.google.android.gms.measurement.internal.zzp;

import app.cast.parcel2.ParcelUtils;
import app.util.TextUtils2;

/**
 * Explanation: Runnable that sends a user attribute (or null when deleteExisting is set) to the measurement service.
 */
public final class SetUserPropertyRunnable implements Runnable {
    public final zzjb measurement;
    public final zzp appInfo;
    public final boolean deleteExisting;
    public final zzkg userAttribute;

    public SetUserPropertyRunnable(zzjb zzjb, zzp zzp, boolean z, zzkg zzkg) {
        measurement = zzjb;
        appInfo = zzp;
        deleteExisting = z;
        userAttribute = zzkg;
    }

    @Override
    public final void run() {
        IMeasurementService iMeasurementService;
        iMeasurementService = zzjb.zzM(measurement);
        // Without a service nothing is sent and zzN is not called.
        if (iMeasurementService == null) {
            TextUtils2.logInfoMessage(measurement.zzx, "Discarding data. Failed to set user property");
            return;
        }
        ParcelUtils.checkNotNullValue(appInfo);
        // A null attribute is sent when deleteExisting is true, so one call path covers both the
        // set case and the delete case that the flag names.
        measurement.zzk(iMeasurementService, deleteExisting ? null : userAttribute, appInfo);
        zzjb.zzN(measurement);
    }
}
