/*
 * On every change, whatever the data, checks whether parse work for the activity's EPG is still
 * ENQUEUED or RUNNING. If so, it shows that state's label in the status view; otherwise it reloads
 * the EPG. Nothing happens while activity.epg is null.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgEdit;

import app.util.TextUtils2;

import androidx.work.WorkInfo;

import app.util3.AndroidUtils;

import androidx.lifecycle.Observer;

public class EpgEditResultListener implements Observer {

    public final ActivityTouchEpgEdit activity;

    public EpgEditResultListener(ActivityTouchEpgEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        if (activity.epg != null) {
            // The work name is the prefix followed by syncId, so syncId 7 gives EpgParseWork7.
            WorkInfo.State state = AndroidUtils.findStatusOf(TextUtils2.newStringBuilderOf("EpgParseWork").append(activity.epg.syncId).toString(), WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING);
            if (state != null) {
                activity.epgStatusView.setText(AndroidUtils.getStatusLabel(BaseApplication.getContext(), state));
            }
            else {
                activity.reloadEpg();
            }
        }
    }
}
