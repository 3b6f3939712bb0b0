/*
 * Orders PlaylistChannel items by ascending channelNumber; if either argument is null, the pair
 * compares as equal.
 */
package app.modes;

import java.util.Comparator;

import app.db.entity.PlaylistChannel;

// 序号比较器
public class IndexComparator implements Comparator {
    public IndexComparator(SortOrder order) {}

    @Override
    public int compare(Object p1, Object p2) {
        int result = 0;
        // The cast has no type check, so an argument that is not a PlaylistChannel raises
        // ClassCastException.
        PlaylistChannel e1 = (PlaylistChannel) p1;
        PlaylistChannel e2 = (PlaylistChannel) p2;
        if ((e1 != null) && (e2 != null)) {
            result = e1.channelNumber - e2.channelNumber;
        }
        return result;
    }
}
