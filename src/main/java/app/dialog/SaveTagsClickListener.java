/*
 * Saves the collected tags and closes the dialog. The tags set is joined into one comma-separated
 * string in the set's iteration order, so {a, b} becomes "a,b". That string is handed to a
 * SaveChannelsCallback started through SingleRunTask, and the dialog is dismissed after the task
 * is started.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.View;

import java.util.HashSet;

import app.core3.TextUtil;
import app.parentcontrol.PlayerSettings;
import app.parentcontrol.SaveChannelsCallback;
import app.task.SingleRunTask;

public final class SaveTagsClickListener implements View.OnClickListener {

    public final ChipListHost host;
    public final HashSet tags;
    public final AlertDialog dialog;

    public SaveTagsClickListener(ChipListHost host, HashSet tags, AlertDialog dialog) {
        this.host = host;
        this.tags = tags;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String channels = TextUtil.joinSet(tags, ",");
        PlayerSettings settings = PlayerSettings.INSTANCE;
        SingleRunTask.start(new SaveChannelsCallback(channels));
        dialog.dismiss();
    }
}
