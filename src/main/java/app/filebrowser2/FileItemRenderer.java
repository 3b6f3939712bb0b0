/*
 * Binds BrowserItem rows into a layout with an icon, a title, a detail line and an options button,
 * and routes long clicks and options-button clicks to the adapter's ItemEventListener. Title and
 * icon come from LocationType resource tables indexed by the item's ordinal, and the options
 * button is shown only for plain files. The view holder looks up the row item by adapter position
 * and sends the options click back through the renderer registered for FileItem.
 */
package app.filebrowser2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.lazyiptvdeluxe.R;

import app.filebrowser.FileItem;
import app.filebrowser.BrowserItem;
import app.filebrowser.LocationType;

import androidx.appcompat.content.res.AppCompatResources;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.ItemEventListener;
import ui.recycler.RenderViewHolder;

public class FileItemRenderer extends ViewRenderer {

    public FileItemRenderer(Class<?> type, RenderAdapter adapter) {
        super(type, adapter, null);
    }

    /**
     * Forwards to the adapter's listener as onItemLongClick; with no adapter or no listener the
     * event is dropped.
     */
    @Override
    public void dispatchLongClick(Object item, View view) {
        RenderAdapter renderAdapter = adapter;
        if (renderAdapter != null) {
            ItemEventListener listener = renderAdapter.listener;
            if (listener != null) {
                listener.onItemLongClick(item, view);
            }
        }
    }

    /**
     * Carries the options-button click (see optionsClickListener) to listeners as
     * onItemMenuClick.
     */
    @Override
    public void dispatchMenuClick(Object item, View view) {
        RenderAdapter renderAdapter = adapter;
        if (renderAdapter != null) {
            ItemEventListener listener = renderAdapter.listener;
            if (listener != null) {
                listener.onItemMenuClick(item, view);
            }
        }
    }

    @Override
    public void bindView(Object _item, RenderViewHolder viewHolder) {
        FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
        Context context = fileViewHolder.titleView.getContext();
        BrowserItem item = (BrowserItem) _item;

        String currTitle = null;
        // TITLE_RES and ICON_RES are indexed by ordinal, so they need one slot per LocationType in
        // declaration order; a null slot means no fixed title or icon.
        Integer title = LocationType.TITLE_RES[item.locationType.ordinal()];
        if (title != null) {
            currTitle = context.getResources().getString(title);
        }
        // A location type with its own title string shows that string; otherwise, or when that
        // string is empty, the item's name is used.
        fileViewHolder.titleView.setText(!TextUtils.isEmpty(currTitle) ? currTitle : item.getName());
        fileViewHolder.extraView.setText(item.getDetails());
        // Empty details hide the second line so the row keeps no blank gap.
        fileViewHolder.extraView.setVisibility(TextUtils.isEmpty(item.getDetails())? View.GONE : View.VISIBLE);

        Drawable icon = null;
        Integer drawableId = LocationType.ICON_RES[item.locationType.ordinal()];
        if (drawableId != null) icon = AppCompatResources.getDrawable(context, drawableId);
        fileViewHolder.iconView.setImageDrawable(icon);
        // With no icon resource, the image view is removed from the layout rather than left blank.
        fileViewHolder.iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);

        // Matches showFileMenu, which opens a menu only for file entries, so other rows never show
        // a button that would do nothing.
        fileViewHolder.optionsView.setVisibility((item.locationType == LocationType.file) ? View.VISIBLE : View.GONE);

    }

    @Override
    public RenderViewHolder createViewHolder(ViewGroup parent) {
        return new FileViewHolder(inflateItem(parent, R.layout.touch_renderer_file), adapter);
    }


    public class FileViewHolder extends RenderViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView extraView;
        public ImageView optionsView;

        public FileViewHolder(View view, RenderAdapter adapter) {
            super(view, adapter, true, false);
            iconView = (ImageView) view.findViewById(R.id.icon);
            titleView = (TextView)view.findViewById(R.id.title);
            extraView = (TextView)view.findViewById(R.id.extra);
            optionsView = (ImageView) view.findViewById(R.id.options);
            // optionsClickListener is a field initializer, which runs before this constructor
            // body, so it is already set here.
            optionsView.setOnClickListener(optionsClickListener);
        }

        public View.OnClickListener optionsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = getAdapterPosition();
                // A row with no current adapter position, for example during a pending layout
                // update, ignores the click.
                if (pos != RecyclerView.NO_POSITION) {
                    Object _item = FileItemRenderer.this.adapter.getItem(pos);
                    BrowserItem item = (BrowserItem) _item;
                    if (_item instanceof FileItem) {
                        // Only FileItem rows reach this. The renderer is fetched by the
                        // FileItem.class.hashCode() key, and the click is sent through
                        // dispatchMenuClick.
                        FileItemRenderer.this.adapter.getRenderer(FileItem.class.hashCode()).dispatchMenuClick(item, v);
                    }
                }
            }
        };
    }
}
