/*
 * Renders ProgramSnapshotDetailed entries as cards with a fixed playlist icon, several texts, tag
 * chips, a new sign, a saved sign and a link-check indicator. savedIds is kept by reference from
 * the constructor, so later changes to that set show on the next bind. Long clicks and option-menu
 * clicks go straight to the adapter listener's onItemLongClick and onItemMenuClick.
 */
package renderers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.seltelor.lazyiptvdeluxe.R;

import java.util.HashSet;

import app.db.entity.ProgramSnapshotDetailed;

import androidx.appcompat.content.res.AppCompatResources;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.ItemEventListener;
import ui.recycler.RenderViewHolder;

import app.util3.AndroidUtils;

public class WizardItemRenderer extends ViewRenderer {

    /**
     * URL hashes of saved entries. It may be null, in which case no row shows the saved sign.
     */
    public HashSet<Integer> savedIds;

    public WizardItemRenderer(Class itemClass, RenderAdapter adapter, HashSet<Integer> savedIds) {
        // itemClass decides which items this renderer is registered for, while bindView casts
        // every item to ProgramSnapshotDetailed.
        super(itemClass, adapter, null);
        this.savedIds = savedIds;
    }


    /**
     * Hands the item and view to onItemLongClick. With no adapter or no listener, the long click
     * is dropped.
     */
    @Override
    public void dispatchLongClick(Object object, View view) {
        if (adapter != null) {
            ItemEventListener listener = adapter.listener;
            if (listener != null) {
                listener.onItemLongClick(object, view);
            }
        }
    }

    /**
     * Forwards to onItemMenuClick on the adapter listener. Nothing happens when there is none.
     */
    @Override
    public void dispatchMenuClick(Object object, View view) {
        if (adapter != null) {
            ItemEventListener listener = adapter.listener;
            if (listener != null) {
                listener.onItemMenuClick(object, view);
            }
        }
    }

    @Override
    public void bindView(Object object, RenderViewHolder viewHolder) {
        WizardItemHolder mViewHolder = (WizardItemHolder) viewHolder;
        Context context = mViewHolder.title.getContext();
        ProgramSnapshotDetailed mItem = (ProgramSnapshotDetailed) object;
        // Every row gets the same playlist icon, whatever the item.
        mViewHolder.icon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_touch_renderer_playlist));
        // The item's description fills the title view and its title fills the description view.
        // The info view shows the item's icon field as text.
        mViewHolder.title.setText(mItem.description);
        AndroidUtils.setTextOrHide(mViewHolder.url, mItem.urlQuery.url);
        AndroidUtils.setTextOrHide(mViewHolder.description, mItem.title);

        AndroidUtils.setTextOrHide(mViewHolder.info, mItem.icon);

        // The new sign depends only on whether the item's tags include "new".
        AndroidUtils.setVisibleOrGone(mViewHolder.newSign, mItem.tags.hasTag("new"));
        // The hash of the item's URL query is checked against savedIds.
        AndroidUtils.setVisibleOrGone(mViewHolder.savedSign, savedIds != null && savedIds.contains(mItem.urlQuery.urlHash()));
        // Метки
        mViewHolder.tags.removeAllViews();
        // The chip group is emptied first so that a reused holder does not keep the previous
        // item's chips. One preview chip is then added per tag, in toList order.
        for (String str : mItem.tags.toList()) {
            mViewHolder.tags.addView(AndroidUtils.createPreviewChip(context, R.drawable.ic_chip_tag, str));
        }

        // Проверка ссылки
        mItem.status.updateView(context, mViewHolder.urlChecker);
    }

    @Override
    public RenderViewHolder createViewHolder(ViewGroup parent) {
        return new WizardItemHolder(inflateItem(parent, R.layout.touch_renderer_wizard_item), adapter);
    }

    /**
     * Holds one card's child views, found once when the holder is created.
     */
    public class WizardItemHolder extends RenderViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView url;
        public ChipGroup tags;
        public TextView info;
        public TextView description;
        public ImageView urlChecker;
        public View newSign;
        public View savedSign;

        public WizardItemHolder(View itemView, RenderAdapter adapter) {
            super(itemView, adapter, true, false);

            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            url = itemView.findViewById(R.id.url);
            tags = itemView.findViewById(R.id.tags);
            info = itemView.findViewById(R.id.info);
            description = itemView.findViewById(R.id.description);
            urlChecker = itemView.findViewById(R.id.urlchecker);
            newSign = itemView.findViewById(R.id.sign_new);
            savedSign = itemView.findViewById(R.id.sign_saved);
        }
    }
}
