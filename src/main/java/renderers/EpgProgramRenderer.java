/*
 * Binds Program rows in an EPG program list: start time, title, description, uppercased category
 * and three sign icons for live, catchup and notification state. Each bind reports the row to the
 * adapter's item listener first. The catchup and notification signs come from the owner reached by
 * casting the renderer's listener to OwnerCallback, so the listener given to the constructor must
 * be one. Live rows get a theme color as background, other rows the selectable-state drawable.
 */
package renderers;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;

import app.settings.ThemeUtils;

import app.db.entity.Program;
import app.db.entity.PlaylistChannel;

import app.epg.ui.OwnerCallback;

import ui.recycler.ItemEventListener;
import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;
import ui.recycler.ViewRenderer;

import app.util3.AndroidUtils;

public class EpgProgramRenderer extends ViewRenderer {

    /**
     * Must also be an OwnerCallback: bindView casts it, so any other implementation throws
     * ClassCastException on the first bind.
     */
    public EpgProgramListener listener;
    /**
     * Static cache: resolved from the first live row's theme and then reused by every instance and
     * every later bind.
     */
    public static Integer selectedBackgroundColor;

    public EpgProgramRenderer(Class paramClass, RenderAdapter adapter,EpgProgramListener listener) {
        super(paramClass, adapter, null);
        this.listener = listener;
    }

    @Override
    public void recycleView(RenderViewHolder holder) {

    }


    @Override
    public void bindView(Object paramObject, RenderViewHolder holder) {

        //событие привязки элемента
        if (adapter!=null) {
            ItemEventListener listener = adapter.listener;
            if (listener!=null) listener.onItemBind(paramObject, holder.itemView);
        }

        EpgProgramViewHolder holder1 = (EpgProgramViewHolder) holder;
        Program program = (Program) paramObject;

        //время передачи
        holder1.timeView.setText(program.getStartText());
        //название передачи
        holder1.titleView.setText(program.title);
        //описание передачи
        AndroidUtils.setTextOrHide(holder1.descriptionView,program.description);
        //категория
        AndroidUtils.setTextOrHide(holder1.categoryView,program.tags.tags.toUpperCase());

        //пометка "в эфире"
        if (program.isLive()){
            holder1.liveSignView.setVisibility(View.VISIBLE);
            View itemView = holder1.itemView;
            Context context = itemView.getContext();
            if (selectedBackgroundColor == null)  selectedBackgroundColor = ThemeUtils.resolveColor(context, R.attr.colorTouchRendererBackgroundSelected, R.color.black_soft);
            itemView.setBackgroundColor(selectedBackgroundColor);

        } else {
            holder1.liveSignView.setVisibility(View.GONE);
            View itemView = holder1.itemView;
            // Resetting the drawable for non-live rows matters because holders are recycled;
            // without it a row that once showed a live program would keep the live background
            // color.
            itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.state_renderer_selected));
        }

        //пометка "catchup"
        PlaylistChannel channel = ((OwnerCallback) listener).owner.catchupExport;
        // Visible only when the owner has a catchup channel and that channel covers this program;
        // set on every bind so recycled rows do not carry a previous program's sign.
        holder1.catchupSignView.setVisibility((channel != null && channel.isProgramInCatchup(program))?View.VISIBLE:View.GONE);

        //пометка о том что уведомление установлено
        AndroidUtils.setVisibleOrGone(holder1.notificationSignView, ((OwnerCallback) listener).owner.isSelected(program));
    }

    @Override
    public RenderViewHolder createViewHolder(ViewGroup paramViewGroup) {
        View layout = inflateItem(paramViewGroup,R.layout.touch_renderer_epgprogram);
        return new EpgProgramViewHolder(layout,adapter);
    }

    public class EpgProgramViewHolder extends RenderViewHolder {

        public TextView timeView;
        public TextView titleView;
        public TextView descriptionView;
        public TextView categoryView;
        public View liveSignView;
        public View catchupSignView;
        public View notificationSignView;

        public EpgProgramViewHolder(View paramView, RenderAdapter paramRenderAdapter) {
            super(paramView, paramRenderAdapter, true, false);
            timeView = (TextView) paramView.findViewById(R.id.time);
            titleView = (TextView) paramView.findViewById(R.id.title);
            descriptionView = (TextView) paramView.findViewById(R.id.description);
            categoryView = (TextView) paramView.findViewById(R.id.category);
            liveSignView = paramView.findViewById(R.id.sign_live);
            catchupSignView = paramView.findViewById(R.id.sign_catchup);
            notificationSignView = paramView.findViewById(R.id.sign_notification);
        }
    }

    //интерфейс обратной связи
    public interface EpgProgramListener {
    }

}
