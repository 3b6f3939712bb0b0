/*
 * Handles the popup menu of one program in the EPG program search. The program can get an
 * add-notification or remove-notification dialog, or can start a playlist channel search by its
 * title. For both dialogs, accepting calls notifyDataSetChanged on the fragment's adapter so every
 * row is redrawn. Dismissing calls refresh on the fragment's dataHelper. The fragment and the
 * program are fixed when the listener is built.
 */
package app.epg.ui;

import android.view.MenuItem;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import androidx.appcompat.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;

import app.db.entity.ExtendedProgram;
import app.db.entity.ProgramNotification;

import app.callback.DualCallback;

public class NotificationMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SearchEpgProgramFragment outer;
    public final ExtendedProgram notification;

    public NotificationMenuListener(SearchEpgProgramFragment outer, ExtendedProgram notification) {

        this.outer = outer;
        this.notification = notification;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_notification:
                // The dialog gets the program's raw title and raw description, plus the program
                // itself as the target of the new notification.
                ProgramNotification.showAddDialog(outer.getActivity(), 0L,
                        notification.rawTitle, notification.rawDescription,
                        notification, new DualCallback() {
                            @Override
                            public void onAccept() {
                                outer.adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onDismiss() {
                                outer.dataHelper.refresh();
                            }
                        });
                break;
            case R.id.remove_notification:
                FragmentActivity activity = outer.getActivity();
                // Removal asks for confirmation with the raw title and uses the same accept and
                // dismiss handling as adding.
                ProgramNotification.showRemoveDialog(activity,
                        notification.rawTitle,
                        notification,
                        new DualCallback() {
                            @Override
                            public void onAccept() {
                                outer.adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onDismiss() {
                                outer.dataHelper.refresh();
                            }
                        });

                break;
            case R.id.search_channel:
                // The raw program title is the channel search text.
                ActivityTouchSearchPlaylistChannel.start(outer.getActivity(),
                        notification.rawTitle, true);
                break;
        }
        // An unmatched id has no effect. Every click, handled or not, returns false and is
        // reported as not consumed.
        return false;
    }
}
