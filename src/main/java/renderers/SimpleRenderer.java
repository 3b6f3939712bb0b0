/*
 * Renders IconItem rows made of a title, two optional text lines and an optional icon. The holder
 * finds the four views once, and bindView fills them for each item.
 */
package renderers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;

import model.IconItem;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;

import app.util3.AndroidUtils;

public class SimpleRenderer extends ViewRenderer {

    public SimpleRenderer(RenderAdapter adapter) {
        super(IconItem.class, adapter);
    }

    @Override
    public void bindView(Object object, RenderViewHolder viewHolder) {
        SimpleHolder mViewHolder = (SimpleHolder) viewHolder;
        IconItem mItem = (IconItem) object;
        mViewHolder.title.setText(mItem.title);
        // The item's subtitle goes into the description view and its description into the info
        // view. Each line is passed to setTextOrHide, so it is handled per item.
        AndroidUtils.setTextOrHide(mViewHolder.description, mItem.subtitle);
        AndroidUtils.setTextOrHide(mViewHolder.info, mItem.description);
        mViewHolder.icon.setImageDrawable(mItem.icon);
        // selectedIcon becomes the image view's background behind the icon drawable. When there is
        // no icon the whole view is GONE, so a null icon leaves no gap.
        mViewHolder.icon.setBackground(mItem.selectedIcon);
        mViewHolder.icon.setVisibility(mItem.icon == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public RenderViewHolder createViewHolder(ViewGroup parent) {
        return new SimpleHolder(inflateItem(parent, R.layout.touch_renderer_simple), adapter);
    }

    public class SimpleHolder extends RenderViewHolder {
        public TextView title;
        public TextView description;
        public TextView info;
        public ImageView icon;


        public SimpleHolder(View itemView, RenderAdapter adapter) {
            super(itemView, adapter, true, false);

            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            info = (TextView) itemView.findViewById(R.id.info);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }
    }
}
