/*
 * Renders folder navigation entries (FolderNode) in one of three layouts, chosen by the view mode
 * given at construction. Depending on its node type, each node is drawn as an ordinary folder, as
 * the root entry "[.]" or as the parent entry "[..]". Only ordinary folders show the options
 * button when bound. Long clicks and menu clicks go straight to the adapter's listener.
 */
package renderers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;

import app.db.entity.FolderNode;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;

import app.modes.ViewMode;

import androidx.appcompat.content.res.AppCompatResources;

public class FolderRenderer extends ViewRenderer {

    /**
     * This is read only in createViewHolder, so changing it affects only holders created
     * afterwards.
     */
    public ViewMode type;

    public FolderRenderer(ViewMode mode, RenderAdapter adapter) {
        super(FolderNode.class, adapter, null);
        this.type = mode;
    }

    @Override
    public void dispatchLongClick(Object data, View view) {
        if (adapter != null && adapter.listener != null) adapter.listener.onItemLongClick(data, view);
    }

    @Override
    public void dispatchMenuClick(Object data, View view) {
        if (adapter != null && adapter.listener != null) adapter.listener.onItemMenuClick(data, view);
    }

    @Override
    public void bindView(Object data, RenderViewHolder holder) {
        FolderViewHolder vh = (FolderViewHolder) holder;
        Context context = vh.title.getContext();
        FolderNode item = (FolderNode) data;

        // Dispatches on the ordinal of the node type. An ordinal outside 0 to 2 matches no case
        // and leaves the holder showing whatever it was last bound to.
        switch (item.nodeType.ordinal()) {

            case 2: // ordinary folder

                vh.icon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_touch_renderer_folder));
                vh.title.setText(item.name);
                // info and options may be missing from a given layout, so each is null-checked
                // before use.
                if (vh.info != null) vh.info.setVisibility(View.GONE);
                if (vh.options != null) vh.options.setVisibility(View.VISIBLE);
                break;

            case 0: // root entry

                vh.icon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_touch_renderer_folder_root));
                vh.title.setText("[.]");
                if (vh.info != null) {
                    vh.info.setText(context.getString(R.string.folder_root));
                    vh.info.setVisibility(View.VISIBLE);
                }
                // INVISIBLE rather than GONE keeps the button's space in the layout while hiding
                // it.
                if (vh.options != null) vh.options.setVisibility(View.INVISIBLE);
                break;

            case 1: // one level up

                vh.icon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_touch_renderer_folder_parent));
                vh.title.setText("[..]");
                if (vh.info != null) {
                    vh.info.setText(context.getString(R.string.folder_levelup));
                    vh.info.setVisibility(View.VISIBLE);
                }
                if (vh.options != null) vh.options.setVisibility(View.INVISIBLE);
                break;
        }


    }

    @Override
    public RenderViewHolder createViewHolder(ViewGroup viewGroup) {
        // Stays -1 if the mode's ordinal is not 0, 1 or 2, and that value is then passed to
        // inflateItem.
        int layoutId = -1;
        // layout by view mode: list, grid, icons
        switch (type.ordinal()) {
            case 0: layoutId = R.layout.touch_renderer_folder_list;  break;
            case 1: layoutId = R.layout.touch_renderer_folder_grid;  break;
            case 2: layoutId = R.layout.touch_renderer_folder_icons;  break;
        }

        return new FolderViewHolder(inflateItem(viewGroup, layoutId), adapter);
    }

    public class FolderViewHolder extends RenderViewHolder {

        public ImageView icon;
        public TextView title;
        public TextView info;
        public ImageView options;

        public FolderViewHolder(View itemView, RenderAdapter adapter) {
            super(itemView, adapter, true, false);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            info = itemView.findViewById(R.id.info);
            options = itemView.findViewById(R.id.options);
            if (options != null) {
                // At creation the button follows the renderer's enabled flag. bindView later sets
                // it to VISIBLE for ordinary folders and to INVISIBLE for root and parent rows.
                options.setVisibility(FolderRenderer.this.enabled ? View.VISIBLE : View.GONE);
                options.setOnClickListener(clickListener);
            }
        }

        private View.OnClickListener clickListener = v -> {
            int pos = getAdapterPosition();
            // A position of -1 means there is no current adapter position, and the click is
            // dropped. Otherwise the item is fetched at click time and sent to the renderer
            // registered under the FolderNode class hash.
            if (pos != -1) {
                Object item = FolderRenderer.this.adapter.getItem(pos);
                if (item instanceof FolderNode)
                    FolderRenderer.this.adapter.getRenderer(FolderNode.class.hashCode()).dispatchMenuClick(item, v);
            }
        };

    }

}
