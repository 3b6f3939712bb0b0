/*
 * Binds ChannelInfo rows in an EPG channel list: name, an icon from title and group, and up to
 * three programs looked up by the channel's epgId in the externally set epgPrograms map. Each bind
 * first reports the row to the adapter's item listener, and recycling clears the icon image. The
 * optional options button turns a tap into the long-click action of the renderer registered for
 * ChannelInfo.
 */
package renderers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.widgets.EpgProgramView;
import com.seltelor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.ArrayList;

import app.epg.ProgramMap;

import app.db.entity.ChannelInfo;
import app.db.entity.Program;

import ui.recycler.ItemEventListener;
import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;
import ui.recycler.ViewRenderer;

public class EpgChannelRenderer extends ViewRenderer {

    /**
     * Set from outside; while it is null every row shows zero EPG lines.
     */
    public ProgramMap epgPrograms;

    public EpgChannelRenderer(Class paramClass, RenderAdapter adapter) {
        super(paramClass, adapter, null);
    }

    @Override
    public void recycleView(RenderViewHolder holder) {
        EpgChannelViewHolder holder1 = (EpgChannelViewHolder) holder;
        // Clears the icon so a recycled row does not keep the previous channel's image.
        holder1.iconView.clearImage();
    }

    @Override
    public void bindView(Object paramObject, RenderViewHolder holder) {
        if (adapter!=null) {
            ItemEventListener listener = adapter.listener;
            // The listener hears about the row before its views are filled, and gets the row's
            // item view.
            if (listener!=null) listener.onItemBind(paramObject, holder.itemView);
        }
        EpgChannelViewHolder holder1 = (EpgChannelViewHolder) holder;
        ChannelInfo channel = (ChannelInfo) paramObject;
        holder1.channelNameView.setText(channel.title);
        holder1.iconView.setChannelData(channel.title,channel.group);


        EpgProgramView epgView = holder1.epgView;
        if (epgPrograms!=null) {
            // Lines grow with the list: a list of 2 calls setLines(1) then setLines(2) and fills
            // two programs, while entries past the third are never shown.
            ArrayList<Program> mapItem = epgPrograms.get(channel.epgId);
            if (mapItem!=null && mapItem.size()>0){
                if (mapItem.size()>0){
                    epgView.setLines(1);
                    epgView.setEpgProgram(mapItem.get(0));
                }
                if (mapItem.size()>1){
                    epgView.setLines(2);
                    epgView.setEpgProgram2(mapItem.get(1));
                }
                if (mapItem.size()>2){
                    epgView.setLines(3);
                    epgView.setEpgProgram3(mapItem.get(2));
                }
                // Any non-empty list ends here, so setLines(0) is reached only when epgPrograms or
                // the channel's entry is missing, or the entry is empty.
                return;
            }
        }
        epgView.setLines(0);
    }

    @Override
    public RenderViewHolder createViewHolder(ViewGroup paramViewGroup) {
        View layout = inflateItem(paramViewGroup, R.layout.touch_renderer_epgchannel);
        return new EpgChannelViewHolder(layout,adapter);
    }

    public class EpgChannelViewHolder extends RenderViewHolder {
        public TextView channelNameView;
        public IconChannelView iconView;
        public EpgProgramView epgView;
        public ImageView optionsView;

        public View.OnClickListener clickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = getAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, returned when the holder no longer maps to an
                // adapter item, such as during removal.
                if (i==-1) return;
                Object obj = EpgChannelRenderer.this.adapter.getItem(i);
                if (obj instanceof ChannelInfo) {
                    // Routes the tap to the renderer registered under ChannelInfo's class hash as
                    // a long click, so the options button leads to the same action as a long press
                    // on the row.
                    ViewRenderer paramViewRenderer = EpgChannelRenderer.this.adapter.getRenderer(ChannelInfo.class.hashCode());
                    paramViewRenderer.dispatchLongClick(obj, v);
                }
            }
        };

        public EpgChannelViewHolder(View paramView,RenderAdapter paramRenderAdapter) {
            super(paramView,paramRenderAdapter, true, false);
            iconView = (IconChannelView) paramView.findViewById(R.id.icon_channel);
            channelNameView = (TextView) paramView.findViewById(R.id.channel);
            epgView = (EpgProgramView) paramView.findViewById(R.id.epg);

            optionsView = (ImageView) paramView.findViewById(R.id.options);
            // The options view is optional in the layout; without it no click listener is
            // attached.
            if (optionsView!=null){
                optionsView.setOnClickListener(clickListener2);
            }
        }
    }
}
