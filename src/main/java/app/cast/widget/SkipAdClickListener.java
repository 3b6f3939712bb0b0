/*
 * On click, calls skipAd on the object returned by ExpandedControllerActivity.zzd, but only while
 * the view returned by zzc reports itself clickable.
 */
package app.cast.widget;

import android.view.View;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public final class SkipAdClickListener implements View.OnClickListener {
    public final ExpandedControllerActivity activity;

    public SkipAdClickListener(ExpandedControllerActivity expandedControllerActivity) {
        this.activity = expandedControllerActivity;
    }

    @Override
    public final void onClick(View view) {
        if (ExpandedControllerActivity.zzc(activity).isClickable()) {
            ExpandedControllerActivity.zzd(activity).skipAd();
        }
    }
}
