/*
 * Offers to delete the internal EPG source found for the edited playlist. When the lookup returns
 * a source, a delete confirmation dialog opens, and its onExit runs clearWithProgress on that
 * source. If that clear accepts, the screen's internal EPG panel is hidden. If it is dismissed,
 * the EPG update state is set to 4. A null source opens no dialog at all.
 */
package app.touch.listeners;

import android.content.Context;
import android.view.View;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;

import app.epg.EpgPrefs;

import app.callback.DualCallback;

import app.core3.ExitCallback;

import app.db.entity.EpgSource;

import app.epg2.ChannelEventModel;

import app.util3.AndroidUtils;

public class InternalEpgDeleteCallback implements ChannelEventModel.ResultCallback {

    public final ActivityTouchEditPlaylist playlist;
    public final Context context;

    public InternalEpgDeleteCallback(ActivityTouchEditPlaylist playlist, Context context) {
        this.playlist = playlist;
        this.context = context;
    }

    @Override
    public void onResult(EpgSource source) {
        if (source!=null) {
            AndroidUtils.showConfirmDialogRes(
                    context,
                    R.string.delete,
                    R.string.dialog_delete_internalepg,
                    R.string.delete,
                    R.string.close,
                    new ExitCallback() {
                        @Override
                        public void onExit() {
                            // The source, context and playlist used inside these nested callbacks
                            // are the ones captured when onResult ran.
                            AndroidUtils.clearWithProgress(context, source, new DualCallback() {
                                @Override
                                public void onAccept() {
                                    playlist.internalEpgInfo.setVisibility(View.GONE);
                                }

                                @Override
                                public void onDismiss() {
                                    EpgPrefs.setUpdateState(4);
                                }
                            });

                        }

                        // Cancelling leaves the EPG data and the info panel untouched.
                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

}
