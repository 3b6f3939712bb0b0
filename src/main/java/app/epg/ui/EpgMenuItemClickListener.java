/*
 * Carries out the popup menu choices for one EPG source in the touch EPG list. Each menu id maps
 * to one action keyed by the source's sync id: open the editor, start a hard or soft parse, cancel
 * a parse, delete after confirmation, toggle dashboard membership, or clear channels or programmes
 * after confirmation. The dashboard toggles report through onDelete and the two clear actions
 * through onDone. Deletion reports through an EpgLoadCallback2 bound to the owner's view model.
 */
package app.epg.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.epg.EpgParserWork;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgEdit;

import androidx.appcompat.widget.PopupMenu;

import app.callback.DualCallback;

import app.core3.ExitCallback;

import app.db.entity.EpgSource;

import app.epg.ClearChannelStarter;
import app.epg.ClearEpgStarter;
import app.epg.SetEpgEnabledTask;

import app.epg2.EpgLoadCallback2;
import app.epg2.EpgViewModel;

import app.task.BackgroundTask;

import app.util3.AndroidUtils;

public class EpgMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final EpgSource playlist;
    public final Context context;
    /**
     * Passed to both SetEpgEnabledTask dashboard toggles; the delete case does not use it.
     */
    public final DualCallback onDelete;
    /**
     * Completion callback handed to the ClearChannelStarter and ClearEpgStarter confirmations.
     */
    public final DualCallback onDone;
    /**
     * Launches the editor, so the editor's result comes back to this fragment.
     */
    public final Fragment fragment;
    public final TouchEpgsFragment owner;

    /**
     * The two fragment arguments may differ. The first supplies strings, the activity and the view
     * model; the second only starts the editor.
     */
    public EpgMenuItemClickListener(TouchEpgsFragment fragment, Fragment fragment2, EpgSource epg, Context context, DualCallback updateCb, DualCallback deleteCb) {
        this.owner = fragment;
        this.fragment = fragment2;
        this.playlist = epg;
        this.context = context;
        this.onDone = updateCb;
        this.onDelete = deleteCb;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                {
                    Fragment fragment = this.fragment;
                    long syncId = this.playlist.syncId;
                    Intent intent = new Intent(fragment.getActivity(), ActivityTouchEpgEdit.class);
                    intent.putExtra("sidepg", syncId);
                    // Started for a result with request code 1000, so the result reaches
                    // this.fragment's onActivityResult under that code.
                    fragment.startActivityForResult(intent, 1000);
                    break;
                }
            case R.id.parse_hard:
                // The boolean picks the parse mode: false for the hard entry, true for the soft
                // one.
                AndroidUtils.loadEpgForChannel(this.playlist.syncId, false);
                break;
            case R.id.parse_soft:
                AndroidUtils.loadEpgForChannel(this.playlist.syncId, true);
                break;
            case R.id.parse_stop:
                EpgParserWork.cancel(Long.valueOf(this.playlist.syncId));
                break;
            case R.id.delete:
                // Deletion runs only after the user confirms. onExit clears the source with a
                // progress indicator, and onCancel does nothing.
                AndroidUtils.showConfirmDialog(this.owner.getActivity(), this.owner.getString(R.string.delete), String.format(this.owner.getString(R.string.delete_param), this.playlist.name), this.owner.getString(R.string.delete), this.owner.getString(R.string.cancel), new ExitCallback(){

                    @Override
                    public void onExit() {
                        EpgViewModel epgViewModel = EpgMenuItemClickListener.this.owner.viewModel;
                        Context context = EpgMenuItemClickListener.this.context;
                        EpgSource EpgSource = EpgMenuItemClickListener.this.playlist;
                        AndroidUtils.clearWithProgress(context, EpgSource, new EpgLoadCallback2(epgViewModel));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.dashboard_add:
                // The in-memory flag changes at once, and the task for the same sync id then runs
                // in the background.
                this.playlist.isDashboard = true;
                BackgroundTask.start(new SetEpgEnabledTask(this.playlist.syncId, true, this.onDelete));
                break;
            case R.id.dashboard_remove:
                this.playlist.isDashboard = false;
                BackgroundTask.start(new SetEpgEnabledTask(this.playlist.syncId, false, this.onDelete));
                break;
            case R.id.clear_all:
                AndroidUtils.showConfirmDialogRes(this.context, R.string.dialog_clearepg_title, R.string.dialog_clearepg_description, R.string.yes, R.string.no, new ClearChannelStarter(this.context, this.playlist.syncId, this.onDone));
                break;
            case R.id.clear_programs:
                // The last case has no break, but it ends the switch, so nothing falls through.
                AndroidUtils.showConfirmDialogRes(this.context, R.string.dialog_clearprogramepg_title, R.string.dialog_clearprogramepg_description, R.string.yes, R.string.no, new ClearEpgStarter(this.context, this.playlist.syncId, this.onDone));
        }

        // Returns false for every id, handled or not, so the PopupMenu is told the click was not
        // consumed.
        return false;
    }
}
