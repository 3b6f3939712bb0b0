/*
 * Renders EPG programs (ExtendedProgram) as rows showing channel, time range, title, description,
 * a live badge and a reminder badge. The reminder badge depends on a set of notification sids that
 * the constructor starts loading and refresh loads again. bindView checks each program against
 * whichever set is loaded at bind time. The options button is routed back through the adapter to a
 * renderer's menu dispatch.
 */
package renderers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.HashSet;
import java.util.concurrent.Executors;

import app.db.DatabaseHolder;

import app.db.entity.ExtendedProgram;
import app.db.entity.ProgramNotification;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;

import app.core3.DateUtils2;

import app.util3.AndroidUtils;

public class EpgProgramRenderer2 extends ViewRenderer {

    /**
     * Sids of programs that have reminders, as returned by the notification DAO; null until the
     * first load finishes, then replaced as a whole by each later load.
     */
    public HashSet<Long> programIds;

    public EpgProgramRenderer2(RenderAdapter adapter) {
        super(ExtendedProgram.class, adapter, null);
        loadProgramIds();
    }

    @Override
    public void recycleView(RenderViewHolder holder) {
        ProgramViewHolder vh = (ProgramViewHolder) holder;
        // Clears the channel image when the row is recycled, so a reused holder does not keep the
        // previous program's icon until the next bind.
        vh.icon.clearImage();
    }

    public boolean isProgramSubscribed(ExtendedProgram program) {
        // Reads the field once into a local, so the null check and the lookup use the same set
        // even if a load replaces it in between.
        HashSet<Long> ids = programIds;
        // The sid is derived from the raw title and the start time, so only a reminder stored with
        // that same pair matches.
        if (ids != null) return ids.contains(ProgramNotification.computeSid(program.rawTitle, program.startTime));
        else return false;
    }

    // loads the ids on a background thread; until then no program shows as subscribed
    public void loadProgramIds() {
        Executors.newCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                programIds = DatabaseHolder.get().getNotificationDao().getNotificationSids();
            }
        });
    }

    /**
     * Reads the reminder ids again.
     */
    public void refresh() {
        loadProgramIds();
    }

    @Override
    public void bindView(Object data, RenderViewHolder holder) {
        // The listener sees every bound row before its views are filled; this is skipped when
        // there is no adapter or listener.
        if (adapter != null && adapter.listener != null) adapter.listener.onItemBind(data, holder.itemView);

        ProgramViewHolder vh = (ProgramViewHolder) holder;
        ExtendedProgram item = (ExtendedProgram) data;

        vh.icon.setChannelData(item.rawTitle, item.rawDescription);
        AndroidUtils.setTextOrHide(vh.channel, item.rawTitle);
        vh.time.setText(DateUtils2.formatDateTimeRange(item.startTime, item.endTime));
        vh.programTitle.setText(item.title);
        AndroidUtils.setTextOrHide(vh.programDescription, item.description);
        AndroidUtils.setVisibleOrGone(vh.liveSign, item.isLive());
        // Both badges are set on every bind, to visible or gone, so a recycled holder never keeps
        // the badge state of its previous program.
        AndroidUtils.setVisibleOrGone(vh.notificationSign, isProgramSubscribed(item));
    }

    @Override
    public RenderViewHolder createViewHolder(ViewGroup viewGroup) {
        return new ProgramViewHolder(inflateItem(viewGroup, R.layout.touch_renderer_epgprogramextended), adapter);
    }

    public class ProgramViewHolder extends RenderViewHolder {

        public IconChannelView icon;
        public TextView channel;
        public TextView time;
        public TextView programTitle;
        public TextView programDescription;
        public ImageView options;
        public View liveSign;
        public View notificationSign;

        public ProgramViewHolder(View itemView, RenderAdapter adapter) {
            super(itemView, adapter, true, false);
            icon = itemView.findViewById(R.id.icon_channel);
            channel = itemView.findViewById(R.id.channel);
            time = itemView.findViewById(R.id.time);
            programTitle = itemView.findViewById(R.id.program_title);
            programDescription = itemView.findViewById(R.id.program_description);
            options = itemView.findViewById(R.id.options);
            this.liveSign = itemView.findViewById(R.id.sign_live);
            this.notificationSign = itemView.findViewById(R.id.sign_notification);
            // The options view may be absent from the layout; in that case the row produces no
            // menu clicks.
            if (options != null) options.setOnClickListener(clickListener4);
        }

        private View.OnClickListener clickListener4 = v -> {
            int pos = getAdapterPosition();
            // A position of -1 means the holder has no current adapter item, and the click is
            // ignored. Otherwise the item is fetched at click time, so it matches what the row
            // shows now. It then goes to the renderer that the adapter holds under the
            // ExtendedProgram class hash.
            if (pos != -1) {
                Object item = EpgProgramRenderer2.this.adapter.getItem(pos);
                if (item instanceof ExtendedProgram)
                    EpgProgramRenderer2.this.adapter.getRenderer(ExtendedProgram.class.hashCode()).dispatchMenuClick(item, v);
            }
        };

    }
}
