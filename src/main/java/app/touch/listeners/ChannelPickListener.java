package app.touch.listeners;

import android.content.Intent;
import android.view.View;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchChoiceEpgChannel;

import app.db.entity.ItemHolder;

import ui.recycler.ItemEventListener;

public class ChannelPickListener implements ItemEventListener {

    public final ActivityTouchChoiceEpgChannel activity;

    public ChannelPickListener(ActivityTouchChoiceEpgChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object item, View v) {
        // item must be an ItemHolder. Its EPG source (sid) goes back as "id_epg" and its channel id
        // as "id_epgchannel", with RESULT_OK, before the screen closes.
        Intent intent = new Intent();
        intent.putExtra("id_epg", ((ItemHolder)item).item.sid);
        intent.putExtra("id_epgchannel", ((ItemHolder)item).item.channelId);
        activity.setResult(android.app.Activity.RESULT_OK, intent);

        activity.finish();
    }

    /**
     * Bind, options button, long click and focus changes are ignored here.
     */
    @Override
    public void onItemBind(Object data, View v) {

    }

    @Override
    public void onItemMenuClick(Object data, View v) {

    }

    @Override
    public void onItemLongClick(Object item, View v) {

    }

    @Override
    public void onItemFocusChange(Object item, View view, boolean hasFocus, int position) {

    }
}
