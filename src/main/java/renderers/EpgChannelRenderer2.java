/*
 * Binds an ItemHolder into a simple EPG channel row: the channel icon gets the item's title and
 * group, the name shows the title, and the info line shows the holder's label. The adapter's bind
 * listener, if there is one, is told first, and the icon is cleared when a row is recycled.
 */
package renderers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.widgets.IconChannelView;

import app.db.entity.ItemHolder;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;

public class EpgChannelRenderer2 extends ViewRenderer {

    public EpgChannelRenderer2(Class type, RenderAdapter adapter) {
        super(type, adapter, null);
    }

    /**
     * Called when RecyclerView recycles the row; the cast relies on every holder coming from
     * createViewHolder below.
     */
    @Override
    public void recycleView(RenderViewHolder viewHolder) {
        ((EpgChannelHolder) viewHolder).channelIconView.clearImage();
    }

    @Override
    public void bindView(Object item, RenderViewHolder viewHolder) {
        // The bind callback gets the bare item view before any field of the row is filled in for
        // this item.
        if (adapter != null && adapter.listener != null)
            adapter.listener.onItemBind(item, viewHolder.itemView);

        EpgChannelHolder holder = (EpgChannelHolder) viewHolder;
        ItemHolder modelData = (ItemHolder) item;
        holder.channelIconView.setChannelData(modelData.item.title, modelData.item.group);
        holder.channelNameView.setText(modelData.item.title);
        holder.infoView.setText(modelData.label);
    }

    @Override
    public RenderViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new EpgChannelHolder(inflateItem(parent, R.layout.touch_renderer_epgchannel_simple), adapter);
    }

    public class EpgChannelHolder extends RenderViewHolder {
        public IconChannelView channelIconView;
        public TextView channelNameView;
        public TextView infoView;

        public EpgChannelHolder(@NonNull View itemView, RenderAdapter adapter) {
            super(itemView, adapter, true, false);

            this.channelIconView = itemView.findViewById(R.id.icon_channel);
            this.channelNameView = itemView.findViewById(R.id.channel);
            this.infoView = itemView.findViewById(R.id.info);
        }
    }


}
