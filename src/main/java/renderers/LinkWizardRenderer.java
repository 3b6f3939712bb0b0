/*
 * Shows a Channel as a wizard list row. The row has a fixed link icon, the channel's icon field as
 * the title, its EPG name, group name and title in the description, URL and info lines, tag chips,
 * a mark when the channel carries the "new" tag, and its status icon. Long clicks and menu clicks
 * go straight to the adapter's listener. It uses the same item layout as EpgWizardRenderer but
 * lets the URL line wrap.
 */
package renderers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.chip.ChipGroup;
import com.seltelor.lazyiptvdeluxe.R;

import java.util.HashSet;

import app.db.entity.Channel;

import androidx.appcompat.content.res.AppCompatResources;

import app.util3.AndroidUtils;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;

public class LinkWizardRenderer extends ViewRenderer {

    public LinkWizardRenderer(Class type, RenderAdapter adapter, HashSet<Integer> urlIds) {
        super(type, adapter, null);
    }

    @Override
    public void dispatchLongClick(Object item, View view) {
        // Nothing is forwarded when the adapter or its listener is missing.
        if (adapter != null && adapter.listener != null) adapter.listener.onItemLongClick(item, view);
    }

    @Override
    public void dispatchMenuClick(Object item, View view) {
        if (adapter != null && adapter.listener != null) adapter.listener.onItemMenuClick(item, view);
    }

    @Override
    public void bindView(Object item, RenderViewHolder viewHolder) {
        LinkHolder holder = (LinkHolder) viewHolder;

        // Логотип
        Context context = holder.titleView.getContext();
        // The cast assumes the adapter routes only Channel items to this renderer; any other type
        // fails with ClassCastException here.
        Channel modelData = (Channel) item;
        // Every row gets the same link drawable; setting it on each bind keeps reused holders
        // consistent.
        holder.iconView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_touch_renderer_link));

        // Имя
        holder.titleView.setText(modelData.icon);

        // Описание
        AndroidUtils.setTextOrHide(holder.descriptionView, modelData.epgName);

        // Адрес
        AndroidUtils.setTextOrHide(holder.urlView, modelData.groupName);

        // Пользовательская строка
        AndroidUtils.setTextOrHide(holder.infoView, modelData.title);

        // Признак новизны
        AndroidUtils.setVisibleOrGone(holder.newSignView, modelData.tagConfig.hasTag("new"));

        // Теги
        holder.tagsGroup.removeAllViews();
        // The group is cleared just before this loop, so a reused row doesn't keep the chips of
        // the item it showed before.
        for (String tag : modelData.tagConfig.getTags()) holder.tagsGroup.addView(AndroidUtils.createPreviewChip(context, R.drawable.ic_chip_tag, tag));

        // Отобразим статус проверки
        modelData.status.updateView(context, holder.urlCheckerView);
    }

    @Override
    public RenderViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new LinkHolder(inflateItem(parent, R.layout.touch_renderer_wizard_item), adapter);
    }

    public class LinkHolder extends RenderViewHolder {

        public ImageView   iconView;
        public TextView    titleView;
        public TextView    descriptionView;
        public TextView    infoView;
        public TextView    urlView;
        public ChipGroup   tagsGroup;
        public ImageView   urlCheckerView;
        public View        newSignView;

        /**
         * Finds each view once per inflated row; bindView only sets their values.
         */
        public LinkHolder(@NonNull View view, RenderAdapter adapter) {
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

            // Признак новизны
            this.newSignView = view.findViewById(R.id.sign_new);

            // Дополнительные настройки для Url
            this.urlView.setSingleLine(false);
            // The URL line may wrap to three lines and ends with an ellipsis beyond that. This is
            // set once per holder because it doesn't depend on the item.
            this.urlView.setMaxLines(3);
            this.urlView.setEllipsize(TextUtils.TruncateAt.END);
        }

    }

}
