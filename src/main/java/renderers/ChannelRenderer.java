/*
 * Renders PlaylistChannel rows for a RenderAdapter in one of three layouts chosen by the view
 * mode. createViewHolder inflates the layout for the current mode, and ChannelHolder looks up its
 * child views once. bindView then fills those views for each item: it notifies the adapter
 * listener, then sets the title, icon, EPG block, status signs, options button and link-check
 * indicator. The public fields are read on every bind, so a change to epgPrograms, showNumber,
 * iconBackground or showIcon shows on the next bind. A tap on the options button is routed back
 * through the adapter to the renderer registered for PlaylistChannel.
 */
package renderers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.widgets.EpgProgramSingleView;
import com.seltelor.lazyiptvdeluxe.widgets.EpgProgramView;
import com.seltelor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.ArrayList;

import app.epg.ProgramMap;

import app.db.entity.PlaylistChannel;
import app.db.entity.Program;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.ItemEventListener;
import ui.recycler.RenderViewHolder;

import app.modes.IconBackground;
import app.modes.ViewMode;

import app.parentcontrol.ParentControl;

import app.util3.AndroidUtils;

public class ChannelRenderer extends ViewRenderer {

    /**
     * EPG lookup keyed by channel id. While it is null, list rows get zero program lines and grid
     * rows hide their program view.
     */
    public ProgramMap epgPrograms;
    /**
     * Read twice: createViewHolder uses it to pick the inflated layout, and bindView uses it to
     * pick the EPG branch. The icons mode shows no program.
     */
    public ViewMode mode;
    public boolean showNumber;
    public IconBackground iconBackground;
    /**
     * Passed unchanged to the icon's setGrayscale on every bind.
     */
    public boolean showIcon;

    public ChannelRenderer(ViewMode mode,
                           boolean showNumber,
                           boolean showIcon,
                           IconBackground iconBackground,
                           RenderAdapter adapter) {
        super(PlaylistChannel.class, adapter, null);
        this.mode = mode;

        this.showNumber = showNumber;
        this.iconBackground = iconBackground;
        this.showIcon = showIcon;
    }

    /**
     * Clears the channel icon when the holder is recycled, before it is bound to another channel.
     */
    @Override
    public void recycleView(RenderViewHolder viewHolder) {
        ((ChannelHolder) viewHolder).icon.clearImage();
    }

    @Override
    public void bindView(Object object, RenderViewHolder viewHolder) {
        // The adapter listener receives the item and its row view before any field is filled in.
        // Without an adapter or a listener, binding simply goes on.
        if (adapter != null) {
            ItemEventListener listener = adapter.listener;
            if (listener != null) {
                listener.onItemBind(object, viewHolder.itemView);
            }
        }
        ChannelHolder mViewHolder = (ChannelHolder) viewHolder;
        PlaylistChannel mItem = (PlaylistChannel) object;
        // The context is taken from the row because the link-check indicator at the end of the
        // bind needs one.
        Context context = mViewHolder.channelName.getContext();
        // Название канала
        mViewHolder.channelName.setText(mItem.getTitleWithNumber(showNumber));

        // Иконка канала
        mViewHolder.icon.setChannelData(mItem.channelConfig.name, mItem.resolveIcon(epgPrograms));
        mViewHolder.icon.setModeIconBackground(iconBackground);
        mViewHolder.icon.setGrayscale(showIcon);
        // Программа
        switch (mode) {
            case list:
                // Only this branch touches epgView and only the grid branch touches epgSingleView.
                // Each branch therefore relies on the layout inflated for the same mode.
                EpgProgramView epgView = mViewHolder.epgView;
                if (epgPrograms != null) {
                    ArrayList<Program> epg = epgPrograms.get(mItem.channelId);
                    if (epg != null) {
                        // The line count grows with each program present and is capped at three.
                        // For a list of two, setLines(1) and the first program are set, then
                        // setLines(2) and the second program, and the third block is skipped. An
                        // empty list gives zero lines.
                        if (epg.size() > 0) {
                            epgView.setLines(1);
                            epgView.setEpgProgram(epg.get(0));
                        } else epgView.setLines(0);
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
                    // The grid cell shows only the first program and is GONE when there is none,
                    // so it takes no space.
                    if (epg != null && epg.size() > 0) {
                        mViewHolder.epgSingleView.setVisibility(View.VISIBLE);
                        mViewHolder.epgSingleView.setEpgProgram(epg.get(0));
                    } else
                        mViewHolder.epgSingleView.setVisibility(View.GONE);
                } else mViewHolder.epgSingleView.setVisibility(View.GONE);
                break;
            case icons:
                break;
        }

        // Значки каналов
        AndroidUtils.setVisibleOrGone(mViewHolder.hiddenChannelsSign, mItem.hidden);
        // Each sign is shown or hidden from one flag of the item. The parental-control sign is
        // looked up by channel name on every bind.
        AndroidUtils.setVisibleOrGone(mViewHolder.dashboardSign, mItem.dashboard);
        AndroidUtils.setVisibleOrGone(mViewHolder.bookmarkLocalSign, mItem.localBookmark);
        AndroidUtils.setVisibleOrGone(mViewHolder.bookmarkGlobalSign, mItem.isGlobalBookmarked());
        AndroidUtils.setVisibleOrGone(mViewHolder.catchupSign, mItem.isCatchupEnabled());
        AndroidUtils.setVisibleOrGone(mViewHolder.linkedSign, mItem.hasEpgLink());
        AndroidUtils.setVisibleOrGone(mViewHolder.parentControlSign, ParentControl.isChannelBlocked(mItem.channelConfig.name));

        // The button may be absent from the inflated layout, in which case findViewById left it
        // null. INVISIBLE keeps its space in the row. It shows only when the renderer is enabled
        // and the item is modifiable.
        if (mViewHolder.optionsButton != null) {
            mViewHolder.optionsButton.setVisibility(enabled && mItem.modifiable ? View.VISIBLE : View.INVISIBLE);
        }

        // Проверка ссылки
        mItem.state.updateView(context, mViewHolder.urlChecker);
    }

    @Override
    public RenderViewHolder createViewHolder(ViewGroup parent) {
        // Each mode has its own layout. The grid and icons layouts are also used by
        // ExtendedChannelRenderer.
        int resource_id = -1;
        switch (mode) {
            case list:
                resource_id = R.layout.touch_renderer_playlistchannel_list;
                break;
            case grid:
                resource_id = R.layout.touch_renderer_playlistchannel_grid;
                break;
            case icons:
                resource_id = R.layout.touch_renderer_playlistchannel_icons;
        }
        // The holder resolves its child views from this layout once, so later binds do no lookups.
        return new ChannelHolder(inflateItem(parent, resource_id), adapter);
    }

    /**
     * Holds the child views of one row; views missing from the inflated layout stay null. As an
     * inner class, it reaches the renderer's adapter for click routing.
     */
    public class ChannelHolder extends RenderViewHolder {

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
                // -1 means the holder has no adapter position, so the click is ignored.
                int adapterPosition = ChannelHolder.this.getItemPosition();
                if (adapterPosition != -1) {
                    Object object = ChannelRenderer.this.adapter.getItem(adapterPosition);
                    if (object instanceof PlaylistChannel) {
                        // The click goes to the renderer registered under
                        // PlaylistChannel.class.hashCode(), which gets the item and the clicked view.
                        ViewRenderer renderer = ChannelRenderer.this.adapter.getRenderer(PlaylistChannel.class.hashCode());
                        renderer.dispatchMenuClick(object, view);
                    }

                }
            }
        };

        public ChannelHolder(View itemView, RenderAdapter adapter) {
            super(itemView, adapter, true, false);

            icon = itemView.findViewById(R.id.icon_channel);
            channelName = itemView.findViewById(R.id.channel);
            epgView = itemView.findViewById(R.id.epg);
            epgSingleView = itemView.findViewById(R.id.epg_single);
            ChipGroup tags = itemView.findViewById(R.id.tags);
            optionsButton = itemView.findViewById(R.id.options);
            urlChecker = itemView.findViewById(R.id.urlchecker);
            hiddenChannelsSign = itemView.findViewById(R.id.hidden_channels);
            dashboardSign = itemView.findViewById(R.id.dashboard);
            bookmarkLocalSign = itemView.findViewById(R.id.bookmark_local);
            bookmarkGlobalSign = itemView.findViewById(R.id.bookmark_global);
            catchupSign = itemView.findViewById(R.id.catchup);
            linkedSign = itemView.findViewById(R.id.linked);
            parentControlSign = itemView.findViewById(R.id.parent_control);

            // The listener is attached once, not on each bind. It resolves the item from the
            // holder's position at click time, so it stays correct after the holder is rebound.
            if (optionsButton != null)
                optionsButton.setOnClickListener(onClickListener);
        }
    }
}
