/*
 * Orders PlaylistChannel items by getPlainTitle using String.compareTo, which is case-sensitive;
 * null arguments compare as equal.
 */
package app.modes;

import java.util.Comparator;

import app.db.entity.PlaylistChannel;

// 名称比较器
public class UrlComparator implements Comparator {
    public UrlComparator(SortOrder order) {}

    @Override
    public int compare(Object p1, Object p2) {
        int result = 0;
        PlaylistChannel e1 = (PlaylistChannel) p1;
        PlaylistChannel e2 = (PlaylistChannel) p2;
        if ((e1 != null) && (e2 != null)) {
            // Any exception from the title lookup or the comparison, such as a null title, is
            // printed and leaves the pair equal.
            try {
                result = e1.getPlainTitle().compareTo(e2.getPlainTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
