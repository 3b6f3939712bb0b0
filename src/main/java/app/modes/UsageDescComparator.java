/*
 * Orders PlaylistChannel items by descending useCount, so the most used come first; null arguments
 * compare as equal.
 */
package app.modes;

import java.util.Comparator;

import app.db.entity.PlaylistChannel;

// 使用频率比较器（降序）
public class UsageDescComparator implements Comparator {
    public UsageDescComparator(SortOrder order) {}

    @Override
    public int compare(Object p1, Object p2) {
        int result = 0;
        PlaylistChannel e1 = (PlaylistChannel) p1;
        PlaylistChannel e2 = (PlaylistChannel) p2;
        if ((e1 != null) && (e2 != null)) {
            // Example: counts 5 and 9 give 9 - 5 = 4, so the first item sorts after the second.
            result = e2.useCount - e1.useCount; // 注意顺序：e2-e1是降序
        }
        return result;
    }
}
