/*
 * Renders program reminders (ProgramNotification) as rows with the channel icon and name, the time
 * range, the program title and its description. Each bind is first reported to the adapter
 * listener. The options button sends a menu click for the row's current item back through the
 * adapter.
 */
package renderers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.widgets.IconChannelView;

import app.db.entity.ProgramNotification;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;

import app.core3.DateUtils2;

import app.util3.AndroidUtils;

public class NotificationRenderer extends ViewRenderer {

    public NotificationRenderer(RenderAdapter adapter) {
        super(ProgramNotification.class, adapter, null);
    }

    @Override
    public void recycleView(RenderViewHolder holder) {
        NotificationViewHolder vh = (NotificationViewHolder) holder;
        // Clears the channel image on recycle, so a reused row does not show the previous
        // reminder's icon before it is bound again.
        vh.icon.clearImage();
    }

    @Override
    public void bindView(Object data, RenderViewHolder holder) {
        // The listener sees the bound row before its views are filled; this is skipped when there
        // is no adapter or listener.
        if (adapter != null && adapter.listener != null) adapter.listener.onItemBind(data, holder.itemView);

        NotificationViewHolder vh = (NotificationViewHolder) holder;
        ProgramNotification item = (ProgramNotification) data;

        // Channel name and icon come from the fields stored on the notification itself.
        vh.icon.setChannelData(item.channelName, item.channelIcon);
        AndroidUtils.setTextOrHide(vh.channel, item.channelName);
        vh.time.setText(DateUtils2.formatDateTimeRange(item.timeStart, item.timeEnd));
        vh.programTitle.setText(item.title);
        // The channel and description may be hidden by AndroidUtils.setTextOrHide, while the time
        // and title are always set.
        AndroidUtils.setTextOrHide(vh.programDescription, item.description);
    }

    @Override
    public RenderViewHolder createViewHolder(ViewGroup viewGroup) {
        return new NotificationRenderer.NotificationViewHolder(inflateItem(viewGroup, R.layout.touch_renderer_notification), adapter);
    }

    public class NotificationViewHolder extends RenderViewHolder {

        public IconChannelView icon;
        public TextView channel;
        public TextView time;
        public TextView programTitle;
        public TextView programDescription;
        public ImageView options;

        public NotificationViewHolder(View itemView, RenderAdapter adapter) {
            super(itemView, adapter, true, false);
            icon = itemView.findViewById(R.id.icon_channel);
            channel = itemView.findViewById(R.id.channel);
            time = itemView.findViewById(R.id.time);
            programTitle = itemView.findViewById(R.id.program_title);
            programDescription = itemView.findViewById(R.id.program_description);
            options = itemView.findViewById(R.id.options);
            // The options view is optional in the layout; without it the row produces no menu
            // clicks.
            if (options != null) options.setOnClickListener(clickListener6);
        }

        private View.OnClickListener clickListener6 = v -> {
            int pos = getAdapterPosition();
            // A position of -1 means the holder has no current item, so the click is dropped.
            // Otherwise it is reported through the dispatchMenuClick of the NotificationRecord
            // renderer.
            if (pos != -1) {
                Object item = NotificationRenderer.this.adapter.getItem(pos);
                if (item instanceof ProgramNotification)
                    NotificationRenderer.this.adapter.getRenderer(ProgramNotification.class.hashCode()).dispatchMenuClick(item, v);
            }
        };
    }
}
