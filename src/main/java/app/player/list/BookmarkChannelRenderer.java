/*
 * Renders bookmarked playlist entries by reusing the parent's channel-row binding, then overriding
 * its grayscale setting for each entry.
 */
package app.player.list;

import app.db.entity.PlaylistEntry;

import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;

public class BookmarkChannelRenderer extends PlaylistChannelRenderer {
    public BookmarkChannelRenderer(RenderAdapter adapter) {
        super(PlaylistEntry.class, adapter, false);
    }

    @Override
    public void bindView(Object item, RenderViewHolder viewHolder) {
        super.bindView(item, viewHolder);
        PlaylistChannelRenderer.PlaylistChannelHolder holder=(PlaylistChannelRenderer.PlaylistChannelHolder)viewHolder;
        PlaylistEntry playlistEntry=(PlaylistEntry)item;
        // This overrides the grayscale that super.bindView applied, so it has to run after the
        // parent call.
        boolean bw=playlistEntry.normalizeIcon;
        holder.channelView.setGrayscale(bw);
    }

}
