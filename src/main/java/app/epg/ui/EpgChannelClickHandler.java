/*
 * Opens the EPG programme list for a tapped channel. The click handler reads the ChannelInfo's
 * epgId and starts ActivityTouchEpgPrograms with it; focus, bind, long-click and menu events are
 * ignored.
 */
package app.epg.ui;

import ui.recycler.ItemEventListener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgPrograms;

import app.db.entity.ChannelInfo;

import java.io.Serializable;

public class EpgChannelClickHandler implements ItemEventListener {
    public final EpgChannelsFragment fragment;

    public EpgChannelClickHandler(EpgChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemFocusChange(Object item, View view, boolean hasFocus, int position) {

    }

    @Override
    public void onItemClick(Object item, View view) {
        ChannelInfo channelInfo = (ChannelInfo) item;
        Context context = fragment.getActivity();
        long Id = channelInfo.epgId;
        Intent intent = new Intent(context, ActivityTouchEpgPrograms.class);
        // The activity gets only the channel's EPG id, as a long under "id_channel", not the
        // ChannelInfo itself.
        intent.putExtra("id_channel", Id);
        // The cast selects the Serializable overload of putExtra, since a bare null would match
        // several overloads; the extra is present but holds no value.
        intent.putExtra("catchup_export", (Serializable) null);
        context.startActivity(intent);
    }

    @Override
    public void onItemBind(Object item, View view) {

    }

    @Override
    public void onItemLongClick(Object item, View view) {

    }

    @Override
    public void onItemMenuClick(Object item, View view) {

    }
}
