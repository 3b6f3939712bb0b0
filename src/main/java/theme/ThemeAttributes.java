/*
 * Attribute id array for reading the header swiper indicator style from a theme.
 */
package theme;

import com.seltelor.lazyiptvdeluxe.R;

public final class ThemeAttributes {
    public static final int[] STYLEABLE_IDS = {R.attr.headerSwiperIndicatorStyle};
}
