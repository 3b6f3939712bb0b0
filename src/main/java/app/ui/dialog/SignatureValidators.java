/*
 * Holds a static array of two zzd entries, one zzh and one zzk, built once when the class is first
 * loaded.
 */
package app.ui.dialog;

import com.google.android.gms.common.zzd;
import com.google.android.gms.common.zzh;
import com.google.android.gms.common.zzk;

public final class SignatureValidators {


    public static final zzd[] validators;

    static  {
        zzd[] certificates =  new zzd[2];
        certificates[0] = new zzh(zzd.zza(""));
        certificates[1] = new zzk(zzd.zza(""));
        validators = certificates;
    }

}
