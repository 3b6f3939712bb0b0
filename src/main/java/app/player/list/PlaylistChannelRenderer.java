/*
 * Binds channel rows of the player playlist. Each row shows the channel icon and number, plus
 * either the first program the program map holds for the channel (with its time range and
 * progress) or just the channel title. It also shows bookmark and catch-up markers and a selected
 * state for the current channel. The program map is a public field set from outside; while it is
 * null, every row takes the title-only branch. Recycling clears the channel icon.
 */
package app.player.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.widgets.ExtendedProgressView;
import com.seltelor.lazyiptvdeluxe.widgets.IconChannelView;

import app.epg.ProgramMap;

import app.playback.PlaylistManager;
import app.playback.PlaylistData;

import app.db.entity.Program;
import app.db.entity.PlaylistChannel;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;
import ui.recycler.ItemEventListener;

import app.modes.IconBackground;

import app.util3.AndroidUtils;

public class PlaylistChannelRenderer extends ViewRenderer {

    /**
     * This is applied on every bind; a subclass can set grayscale again after calling
     * super.bindView.
     */
    public boolean grayscale;
    public ProgramMap programMap;

    public PlaylistChannelRenderer(Class itemClass, RenderAdapter adapter, boolean blackAndWhite) {
        super(itemClass, adapter, null);
        this.grayscale = blackAndWhite;
    }

    @Override
    public void recycleView(RenderViewHolder viewHolder) {
        PlaylistChannelHolder holder=(PlaylistChannelHolder)viewHolder;
        // Clearing the image on recycle keeps a reused holder from showing the previous channel's
        // icon.
        holder.channelView.clearImage();
    }

    @Override
    public void bindView(Object item, RenderViewHolder viewHolder) {
        RenderAdapter renderAdapter = adapter;
        if (renderAdapter != null) {
            ItemEventListener listener = renderAdapter.listener;
            if (listener != null) {
                listener.onItemBind(item, viewHolder.itemView);
            }
        }
        PlaylistChannelHolder holder = (PlaylistChannelHolder) viewHolder;
        PlaylistChannel playlistChannel = (PlaylistChannel) item;

        // resolveIcon receives the program map as it stands, which may still be null.
        holder.channelView.setChannelData(playlistChannel.channelConfig.name, playlistChannel.resolveIcon(programMap));
        holder.channelView.setModeIconBackground(IconBackground.transparent);
        holder.channelView.setGrayscale(grayscale);

        holder.numberView.setText(String.valueOf(playlistChannel.channelNumber));

        // Index 0 is read only when the map exists and the channel's list is non-empty. All three
        // program views are made visible again because a reused row may have had them hidden.
        if ((programMap!=null) && (programMap.get(playlistChannel.channelId)!=null) && (programMap.get(playlistChannel.channelId).size()>0)) {
            Program program=programMap.get(playlistChannel.channelId).get(0);
            holder.programTimeView.setVisibility(View.VISIBLE);
            holder.programTitleView.setVisibility(View.VISIBLE);
            holder.progressView.setVisibility(View.VISIBLE);
            holder.programTimeView.setText(program.getTimeRangeText());
            holder.programTitleView.setText(program.title);
            holder.progressView.setProgress(program.getProgressPercent());
        } else {
            //Заголовок канала
            holder.programTimeView.setText(playlistChannel.getTitle());
            // In this branch the time view is reused for the title and stays visible, while the
            // title and progress views are hidden.
            holder.programTitleView.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
        };

        AndroidUtils.setVisibleOrGone(holder.bookmarkLocalView, playlistChannel.localBookmark);
        AndroidUtils.setVisibleOrGone(holder.catchupView, playlistChannel.isCatchupEnabled());

        PlaylistData playlistData = PlaylistManager.getInstance().getPlaylistData();
        // Selection compares channelId with the playlist manager's current channel; with no
        // playlist data or no current channel, no row is selected.
        boolean selected = (playlistData != null) && (playlistData.current != null) && (playlistData.current.channelId == playlistChannel.channelId);
        holder.itemView.setSelected(selected);
    }

    @Override
    public RenderViewHolder createViewHolder(ViewGroup parent) {
        return new PlaylistChannelHolder(inflateItem(parent, R.layout.touch_renderer_player_playlistchannel), adapter);
    }

    /**
     * Looks up each row view once, so binds only change content and visibility.
     */
    public class PlaylistChannelHolder extends RenderViewHolder {
        public IconChannelView channelView;
        public TextView programTimeView;
        public TextView programTitleView;
        public ExtendedProgressView progressView;
        public TextView numberView;
        public View bookmarkLocalView;
        public View catchupView;

        public PlaylistChannelHolder(View itemView, RenderAdapter adapter) {
            super(itemView, adapter, true, true);
            channelView = (IconChannelView) itemView.findViewById(R.id.icon_channel);
            programTimeView = (TextView) itemView.findViewById(R.id.programtime);
            programTitleView = (TextView) itemView.findViewById(R.id.programtitle);
            progressView = (ExtendedProgressView) itemView.findViewById(R.id.progress);
            numberView = (TextView) itemView.findViewById(R.id.numberchannel);
            bookmarkLocalView = itemView.findViewById(R.id.bookmark_local);
            catchupView = itemView.findViewById(R.id.catchup);
        }
    }
}
