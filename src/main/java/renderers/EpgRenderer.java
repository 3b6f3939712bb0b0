/*
 * Renders EPG sources (SourceEntry) as rows with an enabled or disabled icon, name, URL, item
 * count, sync status, tag chips, a dashboard marker and a URL-check indicator. The status line
 * first comes from the WorkManager state of the source's parse job. If no such job is pending or
 * running, it falls back to the server last-modified time. Long clicks and menu clicks, including
 * those from the options button, are passed straight to the adapter's listener.
 */
package renderers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.seltelor.lazyiptvdeluxe.R;

import app.db.entity.SourceEntry;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;

import app.core3.DateUtils2;

import androidx.appcompat.content.res.AppCompatResources;

import app.util3.AndroidUtils;

import app.util.TextUtils2;

import androidx.work.WorkInfo;

public class EpgRenderer extends ViewRenderer {

    public EpgRenderer(Class dataClass, RenderAdapter adapter) {
        super(dataClass, adapter, null);
    }

    @Override
    public void dispatchLongClick(Object data, View view) {
        // The click is handled only by the adapter's listener; nothing happens when no adapter or
        // listener is set.
        if (adapter != null && adapter.listener != null) adapter.listener.onItemLongClick(data, view);
    }

    @Override
    public void dispatchMenuClick(Object data, View view) {
        // The options button also ends up here, reported as onItemMenuClick with the button as the
        // view.
        if (adapter != null && adapter.listener != null) adapter.listener.onItemMenuClick(data, view);
    }

    @Override
    public void bindView(Object data, RenderViewHolder holder) {
        EpgViewHolder vh = (EpgViewHolder) holder;
        // Drawables, plurals and strings are resolved through the context of the row's own view.
        Context context = vh.title.getContext();
        SourceEntry item = (SourceEntry) data;

        vh.icon.setImageDrawable(AppCompatResources.getDrawable(
                context,
                item.source.enabled ?
                        R.drawable.ic_touch_renderer_epg :
                        R.drawable.ic_touch_renderer_epg_disable
                ));
        vh.title.setText(item.source.name);
        AndroidUtils.setTextOrHide(vh.url, item.source.urlQuery.url);

        // position is used as a count. 0 hides the line, while a value such as 3 is passed both as
        // the plural quantity and as the format argument of R.plurals.items.
        if (item.position == 0) {
            vh.info.setVisibility(View.GONE);
        } else {
            vh.info.setVisibility(View.VISIBLE);
            vh.info.setText(context.getResources().getQuantityString(R.plurals.items, item.position, item.position));
        }

        // a pending or running parse job for this source takes precedence over the last update time
        WorkInfo.State status = AndroidUtils.findStatusOf(
                TextUtils2.newStringBuilderOf("EpgParseWork").append(item.source.syncId).toString(),
                WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING);
        // The work name is "EpgParseWork" followed by the source's syncId, so syncId 42 looks up
        // "EpgParseWork42". Only work that is ENQUEUED or RUNNING gives a non-null status.
        if (status != null) {
            AndroidUtils.setTextOrHide(vh.status, AndroidUtils.getStatusLabel(context, status));
        } else {
            long time = item.source.contentParams.serverLastModified;
            // Any non-positive serverLastModified, including 0, is shown as the never string
            // instead of a date.
            if (time > 0) vh.status.setText(DateUtils2.formatShortDateTime(time));
            else vh.status.setText(R.string.never);
        }

        // Chips are removed first because holders are reused; otherwise the previous source's tags
        // would stay and the new ones would be appended after them. A null tags object leaves the
        // group empty.
        vh.tags.removeAllViews();
        if (item.source.tags != null) {
            for (String t : item.source.tags.getTagList()) {
                vh.tags.addView(AndroidUtils.createPreviewChip(context, R.drawable.ic_chip_tag, t));
            }
        }
        AndroidUtils.setVisibleOrGone(vh.dashboard, item.source.isDashboard);
        // The sync state draws itself into the URL-check image, using the row's context.
        item.source.syncState.updateView(context, vh.urlchecker);

    }

    @Override
    public RenderViewHolder createViewHolder(ViewGroup viewGroup) {
        return new EpgViewHolder(inflateItem(viewGroup, R.layout.touch_renderer_epg), adapter);
    }

    public class EpgViewHolder extends RenderViewHolder {

        public ImageView icon;
        public TextView title;
        public TextView url;
        public TextView info;
        public TextView status;
        public ImageView options;
        public ImageView urlchecker;
        public ChipGroup tags;
        public View dashboard;

        public EpgViewHolder(View itemView, RenderAdapter adapter) {
            super(itemView, adapter, true, false);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            url = itemView.findViewById(R.id.url);
            info = itemView.findViewById(R.id.info);
            status = itemView.findViewById(R.id.status);
            tags = itemView.findViewById(R.id.tags);
            options = itemView.findViewById(R.id.options);
            urlchecker = itemView.findViewById(R.id.urlchecker);
            dashboard = itemView.findViewById(R.id.dashboard);
            // This has no null check, so every layout inflated for this renderer needs an
            // R.id.options view, or construction throws a NullPointerException.
            options.setOnClickListener(clickListener3);
        }

        private View.OnClickListener clickListener3 = v -> {
            int pos = getAdapterPosition();
            // A position of -1 means the holder has no current item, and the click is dropped.
            // Otherwise the current item goes to the renderer that the adapter holds under the
            // SourceEntry class hash.
            if (pos != -1) {
                Object item = EpgRenderer.this.adapter.getItem(pos);
                if (item instanceof SourceEntry)
                    EpgRenderer.this.adapter.getRenderer(SourceEntry.class.hashCode()).dispatchMenuClick(item, v);
            }
        };

    }
}
