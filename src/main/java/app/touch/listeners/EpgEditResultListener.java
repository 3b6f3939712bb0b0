package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgEdit;

import app.util.TextUtils2;

import work.ParentControlMode;

import app.util3.AndroidUtils;

import androidx.lifecycle.Observer;

public class EpgEditResultListener implements Observer {

    public final ActivityTouchEpgEdit activity;

    public EpgEditResultListener(ActivityTouchEpgEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (activity.channel != null) {
            // The work name has no separator: channel key "abc" gives "EpgParseWorkabc".
            ParentControlMode.State state = AndroidUtils.findStatusOf(TextUtils2.newStringBuilderOf("EpgParseWork").append(activity.channel.channelKey).toString(), ParentControlMode.State.ENQUEUED, ParentControlMode.State.RUNNING);
            if (state != null) {
                activity.epgStatusView.setText(AndroidUtils.getStatusLabel(BaseApplication.getContext(), state));
            }
            else {
                activity.reloadEpg();
            }
        }
    }
}
