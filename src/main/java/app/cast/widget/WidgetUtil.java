/*
 * Loads a drawable resource, mutates it so the tint does not spread to other users of that
 * resource, wraps it with InterpolatorFactory, and tints it in SRC_IN mode. tintDrawable supplies
 * colorForeground as the theme attribute with no fallback.
 */
package app.cast.widget;

import color.ColorUtils;

import drawable.InterpolatorFactory;

import resources.ChannelBase;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import cast.session.CastLogger;

public final class WidgetUtil {
    public static final CastLogger logger = new CastLogger("WidgetUtil");

    public static Drawable tintDrawable(Context context, int tintRes, int drawableRes) {
        return buildTintedDrawable(context, tintRes, drawableRes, android.R.attr.colorForeground, 0);
    }

    public static Drawable buildTintedDrawable(
            Context context, int tintRes, int drawableRes, int attrRes, int fallbackAttrRes) {
        Drawable unwrapped = context.getResources().getDrawable(drawableRes);
        Drawable drawable = InterpolatorFactory.wrap(unwrapped.mutate());

        InterpolatorFactory.setTintMode(drawable, PorterDuff.Mode.SRC_IN);

        ColorStateList tintList;
        // An explicit tint resource wins; otherwise the color comes from the theme attribute, or
        // from fallbackAttrRes via ChannelBase.getColor when attrRes is 0, and a two-state list is
        // built.
        if (tintRes != 0) {
            tintList = ChannelBase.getColorStateList(context, tintRes);
        } else {
            int tintColor;
            if (attrRes != 0) {
                TypedArray attrs = context.obtainStyledAttributes(new int[] { attrRes });
                // A missing attribute yields color 0; recycle must follow the read because it
                // releases the TypedArray.
                tintColor = attrs.getColor(0, 0);
                attrs.recycle();
            } else {
                tintColor = ChannelBase.getColor(context, fallbackAttrRes);
            }
            // Disabled state uses the same color at half alpha.
            int[] colors = new int[] { tintColor, ColorUtils.withAlpha(tintColor, 128) };
            // Enabled comes first because ColorStateList uses the first matching entry; the
            // negated attribute matches disabled views.
            int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled },
                new int[] { -android.R.attr.state_enabled },
            };
            tintList = new ColorStateList(states, colors);
        }

        InterpolatorFactory.setTintList(drawable, tintList);
        return drawable;
    }
}
