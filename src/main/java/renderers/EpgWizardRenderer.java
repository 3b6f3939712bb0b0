/*
 * Shows a ProgramSnapshot as a wizard list row with a fixed EPG icon, its texts, tag chips, a URL
 * status icon, and a mark for sets whose URL hash is in the shared selectedIds set. Long clicks
 * and menu clicks go straight to the adapter's listener. Rows are built from the same item layout
 * that LinkWizardRenderer uses.
 */
package renderers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.chip.ChipGroup;
import com.seltelor.lazyiptvdeluxe.R;

import java.util.HashSet;

import app.db.entity.ProgramSnapshot;

import androidx.appcompat.content.res.AppCompatResources;

import app.util3.AndroidUtils;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;

public class EpgWizardRenderer extends ViewRenderer {

    /**
     * Hashes of URL sets already added to the list, as given to the constructor. The set is held
     * by reference and read on each bind, so changes to it show only when rows are bound again.
     * When it is null, no row gets the saved mark.
     */
    public HashSet<Integer> selectedIds;

    public EpgWizardRenderer(Class type, RenderAdapter adapter, HashSet<Integer> urlIds) {
        super(type, adapter, null);

        // Сохраним Id'шники добавленных в список наборов Url
        selectedIds = urlIds;
    }

    @Override
    public void dispatchLongClick(Object item, View view) {
        // Without an adapter or listener the event is dropped.
        if (adapter != null && adapter.listener != null) adapter.listener.onItemLongClick(item, view);
    }

    @Override
    public void dispatchMenuClick(Object item, View view) {
        if (adapter != null && adapter.listener != null) adapter.listener.onItemMenuClick(item, view);
    }

    @Override
    public void bindView(Object item, RenderViewHolder viewHolder) {
        EpgHolder holder = (EpgHolder) viewHolder;

        // Логотип
        Context context = holder.titleView.getContext();
        ProgramSnapshot modelData = (ProgramSnapshot) item;
        // The icon is the same drawable for every row; it is set on each bind because holders are
        // reused.
        holder.iconView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_touch_renderer_epg));

        // Наименование
        holder.titleView.setText(modelData.description);

        // Адрес Url
        AndroidUtils.setTextOrHide(holder.urlView, modelData.urlQuery.url);

        // Описание
        AndroidUtils.setTextOrHide(holder.descriptionView, modelData.title);

        // Дополнительно. Дополнительная информация
        AndroidUtils.setTextOrHide(holder.infoView, modelData.icon);

        // Признак добавленности наобора Url в список
        AndroidUtils.setVisibleOrGone(holder.savedSignView, selectedIds != null && selectedIds.contains(modelData.urlQuery.urlHash()));

        // Теги
        holder.tagsGroup.removeAllViews();
        // removeAllViews above clears the chips of the previously bound item; without it a reused
        // row would keep them and add the new ones after them.
        for (String tag : modelData.tags.getTags()) holder.tagsGroup.addView(AndroidUtils.createPreviewChip(context, R.drawable.ic_chip_tag, tag));

        // Статус состояния Url
        modelData.status.updateView(context, holder.urlCheckerView);
    }

    @Override
    public RenderViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // Shares the touch_renderer_wizard_item layout with LinkWizardRenderer, so both holders
        // look up the same view ids.
        return new EpgHolder(inflateItem(parent, R.layout.touch_renderer_wizard_item), adapter);
    }

    public class EpgHolder extends RenderViewHolder {

        public ImageView   iconView;
        public TextView    titleView;
        public TextView    infoView;
        public TextView    urlView;
        public TextView    descriptionView;
        public ChipGroup   tagsGroup;
        public ImageView   urlCheckerView;
        public View        savedSignView;

        /**
         * Looks up every view once per inflated row, so bindView only sets values.
         */
        public EpgHolder(@NonNull View view, RenderAdapter adapter) {
            super(view, adapter, true, false);

            // Выведем логотип
            this.iconView = view.findViewById(R.id.icon);

            // Наименование
            this.titleView = view.findViewById(R.id.title);

            // Url
            this.urlView = view.findViewById(R.id.url);

            // Теги
            this.tagsGroup = view.findViewById(R.id.tags);

            // Дополнительная информация
            this.infoView = view.findViewById(R.id.info);

            // Описание
            this.descriptionView = view.findViewById(R.id.description);

            // Статус доступности Url
            this.urlCheckerView = view.findViewById(R.id.urlchecker);

            // Признак добавленности в список
            this.savedSignView = view.findViewById(R.id.sign_saved);
        }

    }

}
