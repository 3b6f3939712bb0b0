/*
 * Shows a ChannelSettings entry as a playlist row: name, URL, tag chips, indicators for dashboard
 * mode, an internal EPG, an archive catchup mode and auto refresh with its period in hours, plus
 * the sync state icon. Long clicks and menu clicks go to the adapter's listener. The row's options
 * button also raises a menu click, using the item looked up through the adapter by the holder's
 * position. Each holder wires that button once in its constructor, and bindView only sets values.
 */
package renderers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.seltelor.lazyiptvdeluxe.R;

import app.catchup.CatchupMode;

import app.db.entity.ChannelSettings;

import app.util3.AndroidUtils;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;

public class PlaylistRenderer extends ViewRenderer {

    public PlaylistRenderer(Class type, RenderAdapter adapter) {
        super(type, adapter, null);
    }

    @Override
    public void dispatchLongClick(Object item, View view) {
        // Forwarded only when both adapter and listener are present; otherwise ignored.
        if (adapter != null && adapter.listener != null) adapter.listener.onItemLongClick(item, view);
    }

    @Override
    public void dispatchMenuClick(Object item, View view) {
        if (adapter != null && adapter.listener != null) adapter.listener.onItemMenuClick(item, view);
    }

    @Override
    public void bindView(Object item, RenderViewHolder viewHolder) {
        PlaylistHolder holder = (PlaylistHolder) viewHolder;
        Context context = holder.titleView.getContext();
        ChannelSettings modelData = (ChannelSettings) item;

        // Наименование плейлиста
        holder.titleView.setText(modelData.name);

        // Адрес Url
        AndroidUtils.setTextOrHide(holder.urlView, modelData.urlQueryConfig.url);

        // Теги
        holder.tagsGroup.removeAllViews();
        // Chips of any previous item were removed just above, so a reused row shows only this
        // item's tags.
        for (String tag : modelData.tagConfig.getTags()) holder.tagsGroup.addView(AndroidUtils.createPreviewChip(context, R.drawable.ic_chip_tag, tag));

        // Индикаторы режима работы плейлиста
        AndroidUtils.setVisibleOrGone(holder.dashboardView, modelData.isDashboard);
        // An internalEpgId of -1 means the playlist has no internal EPG, so the indicator is
        // hidden.
        AndroidUtils.setVisibleOrGone(holder.internalEpgView, modelData.internalEpgId != -1);

        CatchupMode catchupMode = CatchupMode.fromString(modelData.catchupConfig.catchupMode);
        // Only explicit archive modes count: both no and auto leave the catchup indicator hidden.
        boolean isArchivePlaylist = catchupMode != CatchupMode.no && catchupMode != CatchupMode.auto;
        AndroidUtils.setVisibleOrGone(holder.catchupView, isArchivePlaylist);
        // refreshTime is taken as seconds and shown in whole hours; zero or below hides the
        // refresh form.
        if (modelData.refreshTime > 0)
        {
            AndroidUtils.setVisibleOrGone(holder.refreshView, true);
            // Integer division truncates: 7200 gives "2h", 5400 gives "1h", and anything under
            // 3600 gives "0h".
            String refreshValue = String.valueOf(modelData.refreshTime / 3600 ) + "h";
            AndroidUtils.setTextOrHide(holder.refreshValueView, refreshValue);
        } else {
            AndroidUtils.setVisibleOrGone(holder.refreshView, false);
            // Passed null rather than skipped, since a reused holder may still hold the hours set
            // for another playlist.
            AndroidUtils.setTextOrHide(holder.refreshValueView, null);
        }

        // Статус состояния Url'а
        modelData.syncState.updateView(context, holder.urlCheckerView);
    }

    @Override
    public RenderViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new PlaylistHolder(inflateItem(parent, R.layout.touch_renderer_playlist), adapter);
    }

    public class PlaylistHolder extends RenderViewHolder {

        public TextView    titleView;
        public TextView    urlView;
        public ChipGroup   tagsGroup;
        public ImageView   optionsView;
        public ImageView   urlCheckerView;
        public View        dashboardView;
        public View        internalEpgView;
        public View        catchupView;
        public View        refreshView;
        public TextView    refreshValueView;

        public PlaylistHolder(@NonNull View view, RenderAdapter adapter) {
            // Field initializers, optionsClickListener included, run right after this super call
            // and before the lookups below, so the listener is already set when it is attached at
            // the end.
            super(view, adapter, true, false);

            // Выведем логотип
            ImageView iconView = view.findViewById(R.id.icon);

            // Наименование плейлиста
            this.titleView = view.findViewById(R.id.title);

            // Url
            this.urlView = view.findViewById(R.id.url);

            // Теги
            this.tagsGroup = view.findViewById(R.id.tags);

            // Кнопка вызова опций плейлиста
            this.optionsView = view.findViewById(R.id.options);

            // Статус доступности Url
            this.urlCheckerView = view.findViewById(R.id.urlchecker);

            // Признак режима для Dashboard
            this.dashboardView = view.findViewById(R.id.dashboard);

            // Форма с признаком автообновления
            this.refreshView = view.findViewById(R.id.refresh);
            this.refreshValueView = view.findViewById(R.id.refresh_value);

            // Режим для архива (CatchUp)
            this.catchupView = view.findViewById(R.id.catchup);

            // Собственный EPG
            this.internalEpgView = view.findViewById(R.id.internalepg);

            // Подпишемся на события вызова опций
            this.optionsView.setOnClickListener(optionsClickListener);
        }

        /** Обработчик нажатия кнопки вызова опций */
        public View.OnClickListener optionsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RecyclerView gives NO_POSITION when the holder has no current position, for
                // example while it is being removed; the click is then ignored.
                int position = getPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The item is fetched from the adapter at click time instead of being captured
                    // at bind time, so it matches the row's current position.
                    Object selectedObject = PlaylistRenderer.this.adapter.getItem(position);
                    // The click goes through the renderer registered under
                    // ChannelSettings.class.hashCode() and reaches the listener as onItemMenuClick,
                    // with the options button as the view.
                    if (selectedObject instanceof ChannelSettings)
                        PlaylistRenderer.this.adapter.getRenderer(ChannelSettings.class.hashCode()).dispatchMenuClick(selectedObject, v);
                }
            }
        };


    }


}
