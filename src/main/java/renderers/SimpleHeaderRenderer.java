/*
 * Renders a TextItem as a header row whose only content is its text, set on each bind.
 */
package renderers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;

import model.TextItem;

import ui.recycler.ViewRenderer;
import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;

public class SimpleHeaderRenderer extends ViewRenderer {

    public SimpleHeaderRenderer(RenderAdapter adapter) {
        // Uses the two-argument ViewRenderer constructor, unlike the channel and wizard renderers,
        // which pass a third argument of null.
        super(TextItem.class, adapter);
    }

    @Override
    public void bindView(Object object, RenderViewHolder viewHolder) {
        SimpleHeaderHolder mViewHolder = (SimpleHeaderHolder) viewHolder;
        TextItem mItem = (TextItem) object;
        mViewHolder.title.setText(mItem.text);
    }

    @Override
    public RenderViewHolder createViewHolder(ViewGroup parent) {
        return new SimpleHeaderHolder(inflateItem(parent, R.layout.touch_renderer_simple_header), adapter);
    }

    public class SimpleHeaderHolder extends RenderViewHolder {
        public TextView title;

        public SimpleHeaderHolder(View itemView, RenderAdapter adapter) {
            // Unlike the item holders in these renderers, which pass true as the first flag to
            // RenderViewHolder, this header holder passes false.
            super(itemView, adapter, false, false);
            title = itemView.findViewById(R.id.title);
        }
    }
}
