package app.settings;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltelor.lazyiptvdeluxe.R;

import androidx.core.content.ContextCompat;

public class ThemeUtils {

    public static int[] themeNames = {
            R.string.theme_green,
            R.string.theme_bluegray,
            R.string.theme_gray,
            R.string.theme_teal,
            R.string.theme_brown,
            R.string.theme_lightblue,
            R.string.theme_black
    };

    public static int[] themeStyles = {
            R.style.Theme_Touch_Green,
            R.style.Theme_Touch_BlueGray,
            R.style.Theme_Touch_Gray,
            R.style.Theme_Touch_Teal,
            R.style.Theme_Touch_Brown,
            R.style.Theme_Touch_Blue,
            R.style.Theme_Touch_Black
    };

    /**
     * Returns the index of the currently selected theme from shared preferences.
     *
     * @return Index of the active theme within {@link #themeStyles}.
     */
    public static int getThemeIndex() {
        return AppPreferences.getInt("app_theme", 0);
    }

    /**
     * Applies the currently active theme colors to a {@link SwipeRefreshLayout}.
     * <p>
     * The progress indicator and background colors are adjusted according to
     * the resolved theme attributes.
     *
     * @param refreshLayout The SwipeRefreshLayout to style.
     */
    public static void applySwipeColors(@Nullable SwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            final Context context = refreshLayout.getContext();
            final int swipeBackground = resolveColor(context, R.attr.colorSwipeBackground, R.color.white_soft);
            final int swipeTint = resolveColor(context, R.attr.colorSwipe, R.color.black_soft);
            refreshLayout.setEnabled(false);
            refreshLayout.setColorSchemeColors(swipeTint);
            refreshLayout.setProgressBackgroundColorSchemeColor(swipeBackground);
        }
    }

    /**
     * Resolves a theme attribute color, returning a fallback if resolution fails.
     *
     * @param context       Context used to retrieve the theme attribute.
     * @param attrId        Attribute resource ID to resolve.
     * @param defResourceId Fallback resource ID to use if the attribute is not found.
     * @return Resolved color as an integer.
     */
    public static int resolveColor(@NonNull Context context, int attrId, int defResourceId) {
        int resourceId = 0;
        try {
            resourceId = resolveThemeAttr(context, attrId);
            return ContextCompat.getColor(context, resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ContextCompat.getColor(context, defResourceId);
    }

    /**
     * Resolves a theme attribute to a resource ID.
     *
     * @param context Context containing the theme.
     * @param attrId  Attribute ID to resolve.
     * @return The resolved resource ID, or {@code -1} if not found.
     */
    public static int resolveThemeAttr(@NonNull Context context, int attrId) {
        final TypedValue typedValue = new TypedValue();
        final Resources.Theme theme = context.getTheme();
        if (theme.resolveAttribute(attrId, typedValue, true)) {
            return typedValue.resourceId;
        }
        return -1;
    }
}
