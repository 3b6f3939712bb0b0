/*
 * Enumerates icon background choices and keeps four parallel arrays (titles, icons, alpha bytes
 * and tints), all indexed by a constant's ordinal. The constant order and every array must
 * therefore change together. Tint entries hold RGB only, with a zero alpha byte, and fromName
 * turns a stored name back into a constant.
 */
package app.modes;

import com.seltelor.lazyiptvdeluxe.R;

public enum IconBackground {
    /**
     * Ordinal 0 pairs alpha 0x00 with a white tint, so nothing is visible.
     */
    transparent,   // 透明
    white25,       // 25%白色背景
    white50,       // 50%白色背景
    white75,       // 75%白色背景
    /**
     * The white entries end here at ordinal 4, which has alpha 0xFF.
     */
    white100,      // 100%白色背景
    /**
     * From ordinal 5 on the tint is 0x000000; for example, black25 at ordinal 6 reads alpha 0x40
     * and tint 0x000000.
     */
    black10,       // 10%黑色背景
    black25,       // 25%黑色背景
    black50,       // 50%黑色背景
    black75,       // 75%黑色背景
    black100;      // 100%黑色背景

    // 配置选项文本标签
    public static final int[] titleResIds = {
            R.string.modeiconbackground_transparent,
            R.string.modeiconbackground_white25,
            R.string.modeiconbackground_white50,
            R.string.modeiconbackground_white75,
            R.string.modeiconbackground_white100,
            R.string.modeiconbackground_black10,
            R.string.modeiconbackground_black25,
            R.string.modeiconbackground_black50,
            R.string.modeiconbackground_black75,
            R.string.modeiconbackground_black100
    };

    // 配置选项图标
    public static final int[] iconResIds = {
            R.drawable.ic_iconbackground_transparent,
            R.drawable.ic_iconbackground_white25,
            R.drawable.ic_iconbackground_white50,
            R.drawable.ic_iconbackground_white75,
            R.drawable.ic_iconbackground_white100,
            R.drawable.ic_iconbackground_black10,
            R.drawable.ic_iconbackground_black25,
            R.drawable.ic_iconbackground_black50,
            R.drawable.ic_iconbackground_black75,
            R.drawable.ic_iconbackground_black100
    };

    // 实际的透明度值
    public static final int[] alphaValues = {
            0x00,      // transparent
            0x40,  // white25 (64/255 ≈ 25%)
            0x80,  // white50 (128/255 ≈ 50%)
            0xC0,  // white75 (192/255 ≈ 75%)
            0xFF, // white100 (255/255 = 100%)
            0x20,  // black10 (32/255 ≈ 12.5%)
            0x40,  // black25 (64/255 ≈ 25%)
            0x80,  // black50 (128/255 ≈ 50%)
            0xC0,  // black75 (192/255 ≈ 75%)
            0xFF  // black100 (255/255 = 100%)
    };

    // 背景颜色（不含透明度）
    public static final int[] tintColors = {
        0xFFFFFF,
        0xFFFFFF,
        0xFFFFFF,
        0xFFFFFF,
        0xFFFFFF,
        0x000000,
        0x000000,
        0x000000,
        0x000000,
        0x000000
    };

    // 从名称获取枚举值
    public static IconBackground fromName(String name) {
        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
        // null, and this catch handles both.
        try {
            return valueOf(name);
        } catch (Exception e) {
            e.printStackTrace();
            return transparent; // 默认返回透明
        }
    }

}
