/*
 * Handles taps on search results by item type. A detailed program snapshot opens
 * ActivityTouchEditPlaylist, and a plain program snapshot opens ActivityTouchEpgEdit. Both first
 * show a warning dialog when the item's URL hash is already in existingItems. A channel shows a
 * dialog with its icon, EPG name and group, and confirming opens its address in an external
 * viewer. Focus, long-click, menu and bind events are ignored.
 */
package app.epg.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgEdit;

import java.util.HashSet;

import app.db.entity.Channel;
import app.db.entity.ProgramSnapshot;
import app.db.entity.ProgramSnapshotDetailed;

import ui.recycler.ItemEventListener;

import app.core3.ExitCallback;
import app.core3.TextUtil;

import app.util3.AndroidUtils;

public class ItemClickHandler implements ItemEventListener {
    public final SearchFragment host;
    /**
     * Raw set of URL hashes supplied by the caller and only read here. A match triggers a warning,
     * but confirming still proceeds.
     */
    public final HashSet existingItems;

    public ItemClickHandler(SearchFragment host, HashSet existingItems) {
        this.host = host;
        this.existingItems = existingItems;
    }

    @Override
    public void onItemFocusChange(Object item, View view, boolean b, int position) {
    }

    @Override
    public void onItemLongClick(Object item, View view) {
    }

    @Override
    public void onItemMenuClick(Object item, View view) {
    }

    @Override
    public void onItemClick(Object item, View v) {
        Context context = v.getContext();
        // The detailed type is tested first, so an object that is an instance of both types goes
        // to the playlist editor.
        if (item instanceof ProgramSnapshotDetailed) {
            ProgramSnapshotDetailed epgItem = (ProgramSnapshotDetailed) item;
            // For an already-present item, OK opens the editor anyway and Cancel does nothing.
            if (existingItems.contains(epgItem.urlQuery.urlHash()))
                AndroidUtils.showConfirmDialogRes(context, R.string.warning, R.string.wizard_item_exist, R.string.ok, R.string.cancel, new ExitCallback() {
                    @Override
                    public void onExit() {
                        // This branch passes 1 as the last argument, and the plain snapshot branch
                        // passes 2.
                        ActivityTouchEditPlaylist.start(host.getActivity(), epgItem, 1);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            else
                ActivityTouchEditPlaylist.start(host.getActivity(), epgItem, 1);
        } else if (item instanceof ProgramSnapshot) {
            ProgramSnapshot epgItem = (ProgramSnapshot) item;
            if (existingItems.contains(epgItem.urlQuery.urlHash()))
                AndroidUtils.showConfirmDialogRes(context, R.string.warning, R.string.wizard_item_exist, R.string.ok, R.string.cancel, new ExitCallback() {
                    @Override
                    public void onExit() {
                        ActivityTouchEpgEdit.start(host.getActivity(), epgItem, 2);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            else
                ActivityTouchEpgEdit.start(host.getActivity(), epgItem, 2);
        } else if (item instanceof Channel) {
            Channel info = (Channel) item;
            // The message is the EPG name, a blank line, then the group name; for example "News
            // HD" and "News" become "News HD\n\nNews".
            AndroidUtils.showConfirmDialog(context, info.icon, info.epgName.concat("\n\n").concat(info.groupName), host.getString(R.string.open), host.getString(R.string.cancel), new ExitCallback() {
                @Override
                public void onExit() {
                    // The address comes from TextUtil.firstNonEmpty over tvgId and then the stream
                    // URL, in that order.
                    String videoUrl = TextUtil.firstNonEmpty(new String[]{info.tvgId, info.urlQuery.url});
                    try {
                        // ACTION_VIEW leaves the choice of app to the system. If nothing can
                        // handle the URI, the exception is caught and printed, and the user gets
                        // no message.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                        host.getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void onItemBind(Object item, View view) {
    }
}
