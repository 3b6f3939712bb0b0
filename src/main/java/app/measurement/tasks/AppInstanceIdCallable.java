package app.measurement.tasks;

import com.google.android.gms.internal.measurement.zzlc;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzkd;
import com.google.android.gms.measurement.internal.zzp;

import java.util.concurrent.Callable;

/**
 * Explanation: Callable that loads the app instance id unless analytics storage consent is denied.
 */
public final class AppInstanceIdCallable implements Callable {
    public final zzkd measurementService;
    public final zzp appInfo;

    public AppInstanceIdCallable(zzkd zzkd, zzp zzp) {
        this.measurementService = zzkd;
        this.appInfo = zzp;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        zzlc.zzb();
        zzae config = measurementService.zzd();
        Flag<Boolean> consentCheckFlag = Flags.appInstanceIdConsentCheck;
        // This stays null when consent is denied, so callers must accept a null result.
        String appInstanceId = null;
        // When the flag is on, both the stored and the app's consent must allow analytics storage
        if (config.zzn(null, consentCheckFlag)
                && (!measurementService.zzx(appInfo.zza).isAnalyticsStorageAllowed()
                        || !ConsentSettings.parse(appInfo.zzv).isAnalyticsStorageAllowed())) {
            measurementService.zzat().zzk().log("Analytics storage consent denied. Returning null app instance id");
        } else {
            // This is reached whenever the consent-check flag is off, whatever either consent
            // value says.
            appInstanceId = measurementService.zzX(appInfo).getAppInstanceId();
        }
        // The result is either the loaded id or null; nothing else is returned.
        return appInstanceId;
    }
}
