/*
 * Orders PlaylistChannel items by ascending order field; if either argument is null, the pair
 * compares as equal.
 */
package app.modes;

import java.util.Comparator;

import app.db.entity.PlaylistChannel;

// 顺序比较器
public class OrderComparator implements Comparator {
    public OrderComparator(SortOrder order) {}

    @Override
    public int compare(Object p1, Object p2) {
        int result = 0;
        PlaylistChannel e1 = (PlaylistChannel) p1;
        PlaylistChannel e2 = (PlaylistChannel) p2;
        if ((e1 != null) && (e2 != null)) {
            // Example: orders 3 and 7 give -4, which places the first item ahead.
            result = e1.order - e2.order;
        }
        return result;
    }
}
