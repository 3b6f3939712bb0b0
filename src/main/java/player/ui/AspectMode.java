/*
 * Video scaling modes offered in the aspect dialog. labels and values are indexed by ordinal, so
 * their order must follow the constant declaration order.
 */
package player.ui;

import com.seltelor.lazyiptvdeluxe.R;

public enum AspectMode {

    fit,
    fixed_width,
    fixed_height,
    fill,
    zoom;

    public static final int[] labels = new int[]{
            R.string.lmp_aspect_fit,
            R.string.lmp_aspect_fixedwidth,
            R.string.lmp_aspect_fixedheight,
            R.string.lmp_aspect_fill,
            R.string.lmp_aspect_zoom
    };

    public static final int[] values = {
            0,
            1,
            2,
            3,
            4
    };

}
