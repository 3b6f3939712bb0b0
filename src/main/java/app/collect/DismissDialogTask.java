/*
 * Runnable that acts only when zzao.zza reports true for the owner's view. It removes that view
 * from the decor view of the window returned by zzao.zzb, calls onDismissed on the object from
 * zzao.zzc when one exists, then calls zzao.zzd.
 */
package app.collect;

import android.view.ViewGroup;

import com.google.android.gms.internal.cast.zzan;
import com.google.android.gms.internal.cast.zzao;

public final class DismissDialogTask implements Runnable
{
    public final zzan owner;

    public DismissDialogTask(zzan owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        if(zzao.zza(owner.zznr))
        {
            ((ViewGroup)zzao.zzb(owner.zznr).getWindow().getDecorView()).removeView(owner.zznr);
            // zzao.zzc may return null, so the call is guarded.
            if(zzao.zzc(owner.zznr) != null)
            {
                zzao.zzc(owner.zznr).onDismissed();
            }
            zzao.zzd(owner.zznr);
        }
    }
}
