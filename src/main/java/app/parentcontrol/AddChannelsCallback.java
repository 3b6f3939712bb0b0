/*
 * Background task that adds channel names to the user's parental-control block list and
 * republishes the shared settings. It then persists the list as a comma-separated string, and the
 * optional callback fires on completion.
 */
package app.parentcontrol;

import android.text.TextUtils;

import app.task.BackgroundTask;

import app.callback.TriggerCallback;

import app.core3.TextUtil;

import app.util3.AndroidUtils;

public final class AddChannelsCallback implements BackgroundTask.Callback {

    public final String[] channels;
    public final TriggerCallback callback;

    public AddChannelsCallback(String[] channels, TriggerCallback callback) {
        this.channels = channels;
        this.callback = callback;
    }

    @Override
    public void run() {
        ParentControlSettings settings = ParentControl.getInstance().getValue();
        if (settings != null) {
            for (String ch : channels) {
                // A name is skipped only when its match in blockedNames is already a user channel.
                // findMatch returns null for no match and contains(null) is false, so unmatched
                // names are added; names matching only a built-in key are added too.
                if (!settings.channels.contains(settings.findMatch(settings.blockedNames, ch))) {
                    // Stored in the same lowercased, trimmed form that findMatch produces, so
                    // later lookups hit its exact-match branch; null or blank names are dropped.
                    ch = TextUtils.isEmpty(ch) ? null : (ch.toLowerCase().trim());
                    if (!TextUtils.isEmpty(ch)) {
                        settings.channels.add(ch);
                        settings.blockedNames.add(ch);
                    }
                }
            }

            // Observers get the updated object first, then the list is written to the setting that
            // reload reads back.
            ParentControl.save(settings);
            AndroidUtils.saveParentControlChannel(TextUtil.joinSet(settings.channels, ","));
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onTrigger();
        }
    }

}
