/*
 * Supplies list rows for a choice list, each with a title, a multi-line description and an
 * optional icon. Every row's content is looked up from resource ids in three parallel arrays at
 * the same position. Row views are inflated once and then reused through a holder object stored in
 * the view's tag.
 */
package app.core3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * The base ArrayAdapter is given only a layout and no strings, so the row count and row content
 * both come from the overrides below rather than from ArrayAdapter's own list.
 */
public class DetailedChoiceAdapter extends ArrayAdapter<String> implements View.OnClickListener {

    /**
     * String resource ids that set the row count. descriptionIds, and iconIds when present, must
     * be at least this long because they are indexed by the same position.
     */
    public int[] titleIds;
    public int[] descriptionIds;
    /**
     * May be null, in which case every row hides its icon.
     */
    public int[] iconIds;
    public Context context;

    public DetailedChoiceAdapter(Context context, int[] titles, int[] descriptions,
            int[] icons) {
        super(context, R.layout.touch_renderer_simple);
        this.context = context;
        this.titleIds = titles;
        this.descriptionIds = descriptions;
        this.iconIds = icons;
    }

    @Override
    public int getCount() {
        // For example, three title ids give three rows whatever the other arrays hold.
        return titleIds.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViews itemViews;

        // A null convertView means no row is being reused, so a new one is inflated and its child
        // views are looked up only once, here.
        if (convertView == null) {
            itemViews = new ItemViews();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.touch_renderer_simple, parent, false);

            itemViews.title = (TextView) convertView.findViewById(R.id.title);
            itemViews.description = (TextView) convertView.findViewById(R.id.description);
            // Long descriptions are cut off after seven lines.
            itemViews.description.setMaxLines(7);
            itemViews.icon = (ImageView) convertView.findViewById(R.id.icon);

            // Clears the background of the icon's parent view for this layout.
            View snapshot = (View) itemViews.icon.getParent();
            snapshot.setBackground(null);

            // Keeping the holder in the tag lets the reuse branch skip the findViewById calls.
            convertView.setTag(itemViews);
        } else {
            itemViews = (ItemViews) convertView.getTag();
        }

        itemViews.title.setText(context.getString(titleIds[position]));
        itemViews.description.setText(context.getString(descriptionIds[position]));
        // Visibility is set in both branches because a reused row may still carry the previous
        // row's state.
        if (iconIds != null) {
            itemViews.icon.setVisibility(View.VISIBLE);
            itemViews.icon.setImageDrawable(AppCompatResources.getDrawable(context, iconIds[position]));
        } else {
            itemViews.icon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so that rebinding a reused row needs no lookups.
     */
    public class ItemViews {
        public TextView title;
        public TextView description;
        public ImageView icon;
    }

    @Override
    public void onClick(View v) {

    }
}
