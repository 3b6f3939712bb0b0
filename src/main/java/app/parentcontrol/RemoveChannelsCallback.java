/*
 * Background task that removes channel names from the block list. Each name is resolved through
 * findMatch and the resolved form is removed from both sets, then the settings are republished and
 * the user list persisted.
 */
package app.parentcontrol;

import android.text.TextUtils;

import app.task.BackgroundTask;

import app.callback.TriggerCallback;

import app.core3.TextUtil;

import app.util3.AndroidUtils;

public final class RemoveChannelsCallback implements BackgroundTask.Callback {

    public final String[] channels;
    public final TriggerCallback callback;

    public RemoveChannelsCallback(String[] channels, TriggerCallback callback) {
        this.channels = channels;
        this.callback = callback;
    }

    @Override
    public void run() {
        ParentControlSettings settings = ParentControl.getInstance().getValue();
        if (settings != null) {
            String string;
            for (String ch : channels) {
                // Removing the resolved match rather than the raw name lets 'News HD' drop a
                // stored 'news'. A built-in key can be removed from blockedNames this way too, but
                // reload adds it back.
                string = settings.findMatch(settings.blockedNames, ch);
                if (!TextUtils.isEmpty(string)) {
                    settings.channels.remove(string);
                    settings.blockedNames.remove(string);
                }
            }

            ParentControl.save(settings);
            AndroidUtils.saveParentControlChannel(TextUtil.joinSet(settings.channels, ","));
        }
    }

    @Override
    public void onComplete() {
        // Unlike AddChannelsCallback, there is no null check here, so a callback must be supplied.
        callback.onTrigger();
    }

}
