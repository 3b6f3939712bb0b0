/*
 * Shows a Playlist as a wizard row with its name or "Noname", URL, comments, version, a new mark
 * driven by needUpdate, the last client refresh time or a "never" string, and the sync state icon.
 * Long clicks and menu clicks go to the adapter's listener. The options button raises a menu click
 * for the Playlist found at the holder's current position. The button is wired once per holder;
 * bindView only sets values.
 */
package renderers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.lazyiptvdeluxe.R;

import app.db.entity.Playlist;

import app.util3.AndroidUtils;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;

import app.core3.DateUtils2;

public class WizardRenderer extends ViewRenderer {

    public WizardRenderer(Class type, RenderAdapter adapter) {
        super(type, adapter, null);
    }

    @Override
    public void dispatchLongClick(Object item, View view) {
        // Dropped silently when there is no adapter or listener.
        if (adapter != null && adapter.listener != null) adapter.listener.onItemLongClick(item, view);
    }

    @Override
    public void dispatchMenuClick(Object item, View view) {
        if (adapter != null && adapter.listener != null) adapter.listener.onItemMenuClick(item, view);
    }

    @Override
    public void bindView(Object item, RenderViewHolder viewHolder) {
        WizardHolder holder = (WizardHolder) viewHolder;
        Context context = holder.titleView.getContext();
        // The cast assumes only Playlist items reach this renderer. TextUtils.isEmpty below treats
        // null and "" alike, so both show "Noname".
        Playlist modelData = (Playlist) item;

        // Наименование плейлиста
        holder.titleView.setText(!TextUtils.isEmpty(modelData.name) ? modelData.name : "Noname");

        // Адрес Url
        AndroidUtils.setTextOrHide(holder.urlView, modelData.urlQueryConfig.url);

        // Дополнительно. Дополнительная информация
        AndroidUtils.setTextOrHide(holder.descriptionView, modelData.comments);

        // Дополнительно. Описание
        AndroidUtils.setTextOrHide(holder.infoView, modelData.version);

        // Признак новизны
        AndroidUtils.setVisibleOrGone(holder.newSignView, modelData.needUpdate);

        // Дата последнего обновления
        long lastUpdate = modelData.contentParams.clientLastRefresh;
        // A clientLastRefresh of zero or below counts as never refreshed; otherwise the value is
        // passed as is to DateUtils2.formatShortDateTime.
        if (lastUpdate > 0) {
            holder.statusView.setText(DateUtils2.formatShortDateTime(lastUpdate));
        } else holder.statusView.setText(R.string.never);

        // Добавили флажок доступности Url
        modelData.syncState.updateView(context, holder.urlCheckerView);
    }

    @Override
    public RenderViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // Uses touch_renderer_wizard, a different layout from the one the wizard item renderers
        // use.
        return new WizardHolder(inflateItem(parent, R.layout.touch_renderer_wizard), adapter);
    }

    public class WizardHolder extends RenderViewHolder {

        public ImageView optionsView;
        public TextView titleView;
        public TextView descriptionView;
        public TextView infoView;
        public TextView urlView;
        /**
         * Always gets text on bind, either a formatted date or the never string; it is not hidden.
         */
        public TextView statusView;
        public ImageView urlCheckerView;
        public View newSignView;

        public WizardHolder(@NonNull View view, RenderAdapter adapter) {
            // optionsClickListener is a field initializer, so it runs after this super call and
            // before the lookups below; it is non-null when attached at the end.
            super(view, adapter, true, false);

            // Выведем логотип
            ImageView iconView = view.findViewById(R.id.icon);

            // Наименование плейлиста
            this.titleView = view.findViewById(R.id.title);

            // Url
            this.urlView = view.findViewById(R.id.url);

            // Дополнительно 1
            this.infoView = view.findViewById(R.id.info);

            // Дополнительно 2
            this.statusView = view.findViewById(R.id.status);

            // Описание плейлиста
            this.descriptionView = view.findViewById(R.id.description);

            // Опции
            this.optionsView = view.findViewById(R.id.options);

            // Добавим проверку доступности
            this.urlCheckerView = view.findViewById(R.id.urlchecker);

            // Признак новизны
            this.newSignView = view.findViewById(R.id.sign_new);

            // Подпишемся на события вызова опций
            this.optionsView.setOnClickListener(optionsClickListener);
        }

        /** Обработчик нажатия кнопки вызова опций */
        public View.OnClickListener optionsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the holder is not at any adapter position, for example during
                // removal; the click is then ignored.
                int position = getPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The item is read from the adapter at click time, so it is the one currently
                    // at that position rather than one captured on bind.
                    Object selectedObject = WizardRenderer.this.adapter.getItem(position);
                    // Only Playlist items are forwarded, through the renderer registered under
                    // Playlist.class.hashCode(). The listener receives them as onItemMenuClick, with
                    // the options button as the view.
                    if (selectedObject instanceof Playlist)
                        WizardRenderer.this.adapter.getRenderer(Playlist.class.hashCode()).dispatchMenuClick(selectedObject, v);
                }
            }
        };


    }


}
