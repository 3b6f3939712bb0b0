/*
 * Binds EPG program rows in the player list. Each bind first notifies the adapter's item listener,
 * then fills the time, title, description and category, and finally sets the live or catch-up
 * badge, the now-playing mark and the notification sign. Wherever a badge is decided, the callback
 * passed in is cast to ProgramClickHandler, and its view model supplies the selected channel, the
 * playback position and the EPG loader. The selectable flag starts false and decides whether the
 * aired program is highlighted.
 */
package app.player.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;

import app.playback.PlayerController.ProgramClickHandler;
import app.playback.PlaybackViewModel;

import app.db.entity.Program;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.ItemEventListener;
import ui.recycler.RenderViewHolder;

import app.core3.TextUtil;
import app.core3.DateUtils2;

import app.util3.AndroidUtils;

import androidx.appcompat.content.res.AppCompatResources;

public class EpgProgramRenderer extends ViewRenderer {
    public boolean selectable;
    public ProgramClickCallback callback;

    public EpgProgramRenderer(Class itemClass, RenderAdapter adapter, ProgramClickCallback callback) {
        super(itemClass, adapter, null);
        this.callback = callback;
        this.selectable = false;
    }

    @Override
    public void bindView(Object item, RenderViewHolder viewHolder) {
        // The listener sees the raw item and row view before any field is filled; a missing
        // adapter or listener just skips this step.
        RenderAdapter renderAdapter = adapter;
        if (renderAdapter != null) {
            ItemEventListener listener = renderAdapter.listener;
            if (listener != null) {
                listener.onItemBind(item, viewHolder.itemView);
            }
        }
        EpgProgramHolder holder = (EpgProgramHolder) viewHolder;
        Program program = (Program) item;
        Context context = holder.timeView.getContext();

        // The pattern "EEE, HH:mm" yields a short weekday and 24-hour time such as Mon, 18:30, and
        // the result then passes through TextUtil.capitalize.
        holder.timeView.setText(TextUtil.capitalize(DateUtils2.format2(program.startTime, "EEE, HH:mm")));

        holder.titleView.setText(program.title);
        AndroidUtils.setTextOrHide(holder.descriptionView, program.description);
        // tags and tags.tags are dereferenced directly, so every bound program needs both.
        AndroidUtils.setTextOrHide(holder.categoryView, program.tags.tags.toUpperCase());

        // live programs get the live sign, past programs with catch-up get the catch-up sign
        Integer signResource = null;
        // A live program always gets the live sign. Only a non-live program is checked against the
        // selected item's catch-up. If neither holds, signResource stays null and the catch-up
        // container is hidden.
        if (program.isLive()) {
            signResource = R.drawable.ic_player_tab_live;
        } else {
            ProgramClickHandler handler = (ProgramClickHandler) callback;
            // The callback must be a ProgramClickHandler whose view model has a selected item; any
            // other callback type fails this cast.
            if (!program.isLive() && handler.viewModel.getSelectedItem().isProgramInCatchup(program)) {
                signResource = R.drawable.ic_touch_renderer_catchup;
            }
        }
        boolean isAired;
        // The row is highlighted only in selectable mode, when the playback position falls within
        // the program. Otherwise both selection and the now-playing sign are cleared, so a reused
        // row keeps no old state.
        if (selectable) {
            isAired = program.isAiredAt(((ProgramClickHandler) callback).viewModel.getPlaybackPosition());
            holder.itemView.setSelected(isAired);
        } else {
            holder.itemView.setSelected(false);
            isAired = false;
        }
        holder.playNowSign.setVisibility(isAired ? View.VISIBLE : View.GONE);
        if (signResource != null) {
            holder.catchupContainer.setVisibility(View.VISIBLE);
            holder.catchupSign.setImageDrawable(AppCompatResources.getDrawable(context, signResource));
        } else {
            holder.catchupContainer.setVisibility(View.GONE);
        }
        PlaybackViewModel viewModel = ((ProgramClickHandler) callback).viewModel;
        // The notification sign shows only when the EPG loader holds this program for the selected
        // item.
        AndroidUtils.setVisibleOrGone(holder.notificationSign, viewModel.epgLoader.containsProgram(viewModel.getSelectedItem(), program));
    }

    @Override
    public RenderViewHolder createViewHolder(ViewGroup parent) {
        return new EpgProgramHolder(inflateItem(parent, R.layout.touch_renderer_player_epgprogram), adapter);
    }

    @Override
    public void recycleView(RenderViewHolder viewHolder) {

    }

    public interface ProgramClickCallback {
    }

    /**
     * The holder looks up every row view once at creation, so bindView only sets their content.
     */
    public class EpgProgramHolder extends RenderViewHolder {
        public TextView timeView;
        public TextView titleView;
        public TextView descriptionView;
        public TextView categoryView;
        public ImageView playNowSign;
        public ImageView catchupSign;
        public ImageView notificationSign;
        public View catchupContainer;

        public EpgProgramHolder(View itemView, RenderAdapter adapter) {
            super(itemView, adapter, true, true);
            timeView = (TextView) itemView.findViewById(R.id.time);
            titleView = (TextView) itemView.findViewById(R.id.title);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
            categoryView = (TextView) itemView.findViewById(R.id.category);
            playNowSign = (ImageView) itemView.findViewById(R.id.sign_playnow);
            catchupSign = (ImageView) itemView.findViewById(R.id.sign_catchup);
            notificationSign = (ImageView) itemView.findViewById(R.id.sign_notification);
            catchupContainer = itemView.findViewById(R.id.container_sign_catchup);
        }
    }
}
