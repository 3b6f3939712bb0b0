/*
 * Runs a package signature check as a Callable, holding its three inputs in final fields so the
 * work can be deferred until call is invoked.
 */
package app.ui.dialog;

import com.google.android.gms.common.zzd;

import java.util.concurrent.Callable;

public final class SignatureCheckCallable implements Callable {
    public final boolean debugBuild;
    public final String packageName;
    public final zzd signature;

    public SignatureCheckCallable(boolean debugBuild, String packageName, zzd signature) {
        this.debugBuild = debugBuild;
        this.packageName = packageName;
        this.signature = signature;
    }

    @Override
    public final Object call() {
        boolean debugBuild = this.debugBuild;
        String packageName = this.packageName;
        zzd signature = this.signature;
        boolean isGPackage = false;
        // For debug builds the certificate lookup is skipped and the flag stays false; otherwise
        // the flag takes the zzap field of the lookup result.
        if (!debugBuild && CertificateVerifier.checkPackage(packageName, signature, true, false).zzap)
            isGPackage = true;
        return PackageSignatureChecker.checkSignature(packageName, signature, debugBuild, isGPackage);
    }
}
