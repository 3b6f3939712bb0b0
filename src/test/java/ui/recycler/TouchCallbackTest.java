package ui.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouchCallbackTest {

    @Test
    public void dragAndSwipeReachTheRowActions() {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return 3; }
        });
        rv.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 100, 300);

        final List<String> calls = new ArrayList<>();
        TouchCallback callback = new TouchCallback(new TouchCallback.TouchActions() {
            public void onItemMoved(int from, int to) { calls.add("move " + from + ">" + to); }
            public void onItemSwiped(int pos) { calls.add("swipe " + pos); }
            public boolean canDrag(int pos) { return true; }
            public boolean canSwipe(int pos) { return pos != 0; }
            public void onItemCleared() { }
        });

        assertTrue(callback.onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(2)));
        callback.onSwiped(rv.findViewHolderForAdapterPosition(1), ItemTouchHelper.START);
        assertEquals("[move 0>2, swipe 1]", calls.toString());
        // Row 0 may be dragged but not swiped.
        int flags = callback.getMovementFlags(rv, rv.findViewHolderForAdapterPosition(0));
        assertEquals(15 << 16 | 15, flags);
    }
}
