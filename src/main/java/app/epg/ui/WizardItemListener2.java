/*
 * Handles row events for program notifications in TouchNotificationsFragment. Both a long press
 * and the row's menu button open that fragment's popup menu for the notification, and a plain
 * click opens the playlist channel search for the notification's channel name. Focus changes and
 * binding are ignored.
 */
package app.epg.ui;

import android.view.View;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import app.db.entity.ProgramNotification;

import ui.recycler.ItemEventListener;

public class WizardItemListener2 implements ItemEventListener {
    public final TouchNotificationsFragment fragment;
    public WizardItemListener2(TouchNotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemFocusChange(Object item, View rootView, boolean hasFocus, int position) {

    }

    @Override
    public void onItemBind(Object item, View rootView) {

    }

    @Override
    public void onItemLongClick(Object item, View rootView) {
        // Items are cast without a check, so an item that is not a ProgramNotification throws a
        // ClassCastException.
        ProgramNotification programNotification = ((ProgramNotification) item);
        TouchNotificationsFragment.showPopupMenu(fragment, programNotification, rootView);
    }

    @Override
    public void onItemMenuClick(Object item, View rootView) {
        ProgramNotification programNotification = ((ProgramNotification) item);
        TouchNotificationsFragment.showPopupMenu(fragment, programNotification, rootView);
    }

    @Override
    public void onItemClick(Object item, View rootView) {
        ProgramNotification programNotification = ((ProgramNotification) item);
        ActivityTouchSearchPlaylistChannel.start(rootView.getContext(), programNotification.channelName, true);
    }
}
