/*
 * Gives RecyclerView cells even gutters: edge columns get a full spacing on their outer side and
 * half inside, the first row gets a full top, and every cell gets half at the bottom.
 */
package app.ui.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing = 0;

    public GridSpacingDecoration(int s) {
        super();
        spacing = s;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Layout managers other than GridLayoutManager count as one column, so left and right both
        // stay at half spacing.
        int column = 1;
        int columnCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            columnCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildViewHolder(view).getLayoutPosition();
        int left = spacing / 2;
        int right = spacing / 2;
        if (columnCount > 1) {
            if (column == 0) {
                left = spacing;
                right = spacing /2;
            } else if (column == columnCount - 1) {
                right = spacing;
                left = spacing /2;
            }
        }
        // With spacing 10 and 3 columns, positions 0–2 get top 10 and later ones 5; column 0 gets
        // left 10 and right 5, and column 2 gets left 5 and right 10.
        int top = position < columnCount ? spacing : spacing /2;
        int bottom = spacing /2;
        outRect.set(left, top, right, bottom);
    }
}
