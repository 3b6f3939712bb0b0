/*
 * Renders PlaylistEntry rows, which carry a playlist name besides the channel data, in a list,
 * grid or icons layout chosen by the view mode. createViewHolder inflates the layout for the
 * current mode, and ExtendedChannelHolder finds its child views once. bindView notifies the
 * adapter listener, then fills the title, playlist name, icon, EPG block, status signs, options
 * button and link-check indicator. Only the list layout is specific to this renderer; grid and
 * icons reuse the layouts of ChannelRenderer. Options-button clicks are sent to the renderer
 * registered for PlaylistChannel.
 */
package renderers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.widgets.EpgProgramSingleView;
import com.seltelor.lazyiptvdeluxe.widgets.EpgProgramView;
import com.seltelor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.ArrayList;

import app.epg.ProgramMap;

import app.db.entity.PlaylistChannel;
import app.db.entity.PlaylistEntry;
import app.db.entity.Program;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.ItemEventListener;
import ui.recycler.RenderViewHolder;

import app.modes.ViewMode;

import app.parentcontrol.ParentControl;

import app.util3.AndroidUtils;

public class ExtendedChannelRenderer extends ViewRenderer {

    /**
     * Looked up by channel id on each bind. While it is null, no program is shown in list or grid
     * rows.
     */
    public ProgramMap epgPrograms;
    /**
     * Picks the layout when a holder is created and the EPG branch on each bind. The icons mode
     * has no branch, so its rows get no program.
     */
    public ViewMode mode;

    public ExtendedChannelRenderer(ViewMode mode, RenderAdapter adapter) {
        // Registers for PlaylistEntry items. There are no number, icon-background or grayscale
        // settings here; the grayscale flag comes from each item.
        super(PlaylistEntry.class, adapter, null);
        this.mode = mode;
    }

    /**
     * Clears the icon before the recycled holder is bound to another entry.
     */
    @Override
    public void recycleView(RenderViewHolder viewHolder) {
        ((ExtendedChannelHolder) viewHolder).icon.clearImage();
    }

    @Override
    public void bindView(Object object, RenderViewHolder viewHolder) {
        // The adapter listener gets the item and its row view before any field is filled in. A
        // missing adapter or listener is skipped.
        if (adapter != null) {
            ItemEventListener listener = adapter.listener;
            if (listener != null) {
                listener.onItemBind(object, viewHolder.itemView);
            }
        }
        ExtendedChannelHolder mViewHolder = (ExtendedChannelHolder) viewHolder;
        PlaylistEntry mItem = (PlaylistEntry) object;
        // Taken from the row for the link-check update at the end of the bind.
        Context context = mViewHolder.channelName.getContext();
        // Название канала
        mViewHolder.channelName.setText(mItem.getTitle());
        // Название плейлиста
        AndroidUtils.setTextOrHide(mViewHolder.playlistName, mItem.playlistName);
        //Иконка канала
        mViewHolder.icon.setChannelData(mItem.channelConfig.name, mItem.resolveIcon(epgPrograms));
        // The grayscale flag is read from the item's normalizeIcon field, not from a renderer
        // setting.
        mViewHolder.icon.setGrayscale(mItem.normalizeIcon);
        // Программа
        switch (mode) {
            case list:
                EpgProgramView epgView = mViewHolder.epgView;
                if (epgPrograms != null) {
                    ArrayList<Program> epg = epgPrograms.get(mItem.channelId);
                    // The line count ends at the number of programs, capped at three. With four
                    // programs the calls go setLines(1), setLines(2), setLines(3), and the fourth
                    // program is not shown.
                    if (epg != null && epg.size() > 0) {
                        if (epg.size() > 0) {
                            epgView.setLines(1);
                            epgView.setEpgProgram(epg.get(0));
                        }
                        if (epg.size() > 1) {
                            epgView.setLines(2);
                            epgView.setEpgProgram2(epg.get(1));
                        }
                        if (epg.size() > 2) {
                            epgView.setLines(3);
                            epgView.setEpgProgram3(epg.get(2));
                        }
                    } else epgView.setLines(0);
                } else epgView.setLines(0);
                break;
            case grid:
                if (epgPrograms != null) {
                    ArrayList<Program> epg = epgPrograms.get(mItem.channelId);
                    // Only the first program is shown in a grid cell; with none, the view is GONE
                    // and takes no space.
                    if (epg != null && epg.size() > 0) {
                        mViewHolder.epgSingleView.setVisibility(View.VISIBLE);
                        mViewHolder.epgSingleView.setEpgProgram(epg.get(0));
                    }
                    else
                        mViewHolder.epgSingleView.setVisibility(View.GONE);
                }
                else mViewHolder.epgSingleView.setVisibility(View.GONE);
        }

        // Значки каналов
        AndroidUtils.setVisibleOrGone(mViewHolder.hiddenChannelsSign, mItem.hidden);
        // Each sign follows one flag of the item. The parental-control sign is looked up by
        // channel name.
        AndroidUtils.setVisibleOrGone(mViewHolder.dashboardSign, mItem.dashboard);
        AndroidUtils.setVisibleOrGone(mViewHolder.bookmarkLocalSign, mItem.localBookmark);
        AndroidUtils.setVisibleOrGone(mViewHolder.bookmarkGlobalSign, mItem.isGlobalBookmarked());
        AndroidUtils.setVisibleOrGone(mViewHolder.catchupSign, mItem.isCatchupEnabled());
        AndroidUtils.setVisibleOrGone(mViewHolder.linkedSign, mItem.hasEpgLink());
        AndroidUtils.setVisibleOrGone(mViewHolder.parentControlSign, ParentControl.isChannelBlocked(mItem.channelConfig.name));

        // Visibility follows only modifiable here, with GONE when false. Because this runs on
        // every bind, it replaces the visibility that the holder constructor set from enabled.
        AndroidUtils.setVisibleOrGone(mViewHolder.optionsButton, mItem.modifiable);

        // Проверка ссылки
        mItem.state.updateView(context, mViewHolder.urlChecker);
    }

    @Override
    public RenderViewHolder createViewHolder(ViewGroup parent) {
        // Only the list layout differs from ChannelRenderer. In the shared grid and icons layouts,
        // both renderers' holders look up the same view ids.
        int resource_id = -1;
        switch (mode) {
            case list:
                resource_id = R.layout.touch_renderer_playlistchannelextended_list;
                break;
            case grid:
                resource_id = R.layout.touch_renderer_playlistchannel_grid;
                break;
            case icons:
                resource_id = R.layout.touch_renderer_playlistchannel_icons;
                break;
        }

        return new ExtendedChannelHolder(inflateItem(parent, resource_id), adapter);
    }


    /**
     * Holds one row's child views, including the playlist name; views missing from the layout stay
     * null.
     */
    public class ExtendedChannelHolder extends RenderViewHolder {

        public TextView playlistName;
        public IconChannelView icon;
        public TextView channelName;
        public EpgProgramView epgView;
        public EpgProgramSingleView epgSingleView;
        public ImageView optionsButton;
        public ImageView urlChecker;
        public View hiddenChannelsSign;
        public View dashboardSign;
        public View bookmarkLocalSign;
        public View bookmarkGlobalSign;
        public View catchupSign;
        public View linkedSign;
        public View parentControlSign;
        // Нажатие на кнопку опций элемента
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 means no adapter position, and the click is ignored. The instanceof check
                // skips any item of another type at that position.
                int adapterPosition = ExtendedChannelHolder.this.getItemPosition();
                if (adapterPosition != -1) {
                    Object object = ExtendedChannelRenderer.this.adapter.getItem(adapterPosition);
                    if (object instanceof PlaylistEntry) {
                        // Routed through the renderer registered under PlaylistChannel.class.hashCode(),
                        // even though the item is a PlaylistEntry.
                        ViewRenderer renderer = ExtendedChannelRenderer.this.adapter.getRenderer(PlaylistChannel.class.hashCode());
                        renderer.dispatchMenuClick(object, view);
                    }
                }
            }
        };

        public ExtendedChannelHolder(View itemView, RenderAdapter adapter) {
            super(itemView, adapter, true, false);

            icon = itemView.findViewById(R.id.icon_channel);
            channelName = itemView.findViewById(R.id.channel);
            epgView = itemView.findViewById(R.id.epg);
            epgSingleView = itemView.findViewById(R.id.epg_single);
            optionsButton = itemView.findViewById(R.id.options);
            playlistName = itemView.findViewById(R.id.playlist);
            urlChecker = itemView.findViewById(R.id.urlchecker);
            hiddenChannelsSign = itemView.findViewById(R.id.hidden_channels);
            dashboardSign = itemView.findViewById(R.id.dashboard);
            bookmarkLocalSign = itemView.findViewById(R.id.bookmark_local);
            bookmarkGlobalSign = itemView.findViewById(R.id.bookmark_global);
            catchupSign = itemView.findViewById(R.id.catchup);
            linkedSign = itemView.findViewById(R.id.linked);
            parentControlSign = itemView.findViewById(R.id.parent_control);

            // enabled is read only here, once per holder, when the holder is created.
            if (optionsButton != null) {
                optionsButton.setVisibility(ExtendedChannelRenderer.this.enabled ? View.VISIBLE : View.GONE);
                optionsButton.setOnClickListener(onClickListener);
            }
        }
    }
}
