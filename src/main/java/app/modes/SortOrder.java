/*
 * Defines the sort orders for playlist entries and their title and icon resources, indexed by
 * ordinal. Lookups from a stored index or name fall back to natural. getComparator builds a
 * Comparator over PlaylistEntry items; for the user order it reads a different field depending on
 * the browsing mode, and natural gets no comparator.
 */
package app.modes;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.Comparator;

import app.db.entity.PlaylistEntry;

public enum SortOrder {
    natural,
    name,
    usecount,
    user;

    public static final int[] titleResIds = {
            R.string.modeorder_natural,
            R.string.modeorder_name,
            R.string.modeorder_usecount,
            R.string.modeorder_user
    };

    public static final int[] iconResIds = {
            R.drawable.ic_menu_modeorder_natural,
            R.drawable.ic_menu_modeorder_name,
            R.drawable.ic_menu_modeorder_url,
            R.drawable.ic_menu_modeorder_user
    };

    /**
     * A negative or too-large index throws ArrayIndexOutOfBoundsException, which is caught; for
     * example, index 9 yields natural.
     */
    public static SortOrder fromIndex(int index) {
        try {
            return values()[index];
        } catch (Exception e) {
            e.printStackTrace();
            return natural;
        }
    }

    /**
     * An unknown or null name falls back to natural after the stack trace is printed.
     */
    public static SortOrder fromName(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            e.printStackTrace();
            return natural;
        }
    }

    public int getIconRes() {
        return iconResIds[this.ordinal()];
    }

    /**
     * Returns null for natural, so callers must check for null before sorting. The switch has no
     * breaks, but every case returns, so nothing falls through.
     */
    public Comparator getComparator(BrowsingMode browsingMode){
        switch (this){
            // 按名称排序
            case name:
                return new Comparator(){
                    @Override
                    public int compare(Object p1, Object p2) {
                        int result = 0;
                        PlaylistEntry e1 = (PlaylistEntry) p1;
                        PlaylistEntry e2 = (PlaylistEntry) p2;
                        if ((e1 != null) && (e2 != null)) {
                            try {
                                // String.compareTo is case-sensitive, so uppercase titles sort
                                // before lowercase ones; an exception such as a null title is
                                // printed and the pair stays equal.
                                result = e1.getPlainTitle().compareTo(e2.getPlainTitle());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return result;
                    }
                };
            // 按使用频率排序
            case usecount:
                return new Comparator(){
                    @Override
                    public int compare(Object p1, Object p2) {
                        int result = 0;
                        PlaylistEntry e1 = (PlaylistEntry) p1;
                        PlaylistEntry e2 = (PlaylistEntry) p2;
                        if ((e1 != null) && (e2 != null)) {
                            // The operands are reversed to give descending use: counts 2 and 10
                            // return 8, which puts the entry with 10 first.
                            result = e2.useCount - e1.useCount;
                        }
                        return result;
                    }
                };
            // 按用户自定义顺序排序
            case user:
                // Folders browsing sorts by bookmarkOrder; any other mode, including list and
                // null, uses bookmarkListOrder.
                if (browsingMode == BrowsingMode.folders) {
                    return new Comparator(){
                        @Override
                        public int compare(Object p1, Object p2) {
                            int result = 0;
                            PlaylistEntry e1 = (PlaylistEntry) p1;
                            PlaylistEntry e2 = (PlaylistEntry) p2;
                            if ((e1 != null) && (e2 != null)) {
                                result = e1.bookmarkOrder - e2.bookmarkOrder;
                            }
                            return result;
                        }
                    };
                }else{
                    return new Comparator(){
                        @Override
                        public int compare(Object p1, Object p2) {
                            int result = 0;
                            PlaylistEntry e1 = (PlaylistEntry) p1;
                            PlaylistEntry e2 = (PlaylistEntry) p2;
                            if ((e1 != null) && (e2 != null)) {
                                result = e1.bookmarkListOrder - e2.bookmarkListOrder;
                            }
                            return result;
                        }
                    };
                }
        }
        // Reached only for natural, the one constant without a case.
        return null;
    }
}
