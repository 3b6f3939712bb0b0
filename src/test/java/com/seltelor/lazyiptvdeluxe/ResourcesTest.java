/*
 * Robolectric checks that the resources the app reads at run time have the shape its code expects.
 * It covers three things: the styleable id arrays copied into StyleableIds, the attributes each of
 * the seven Touch themes must resolve to a colour, array or style resource, and the integer and
 * string choice lists that are binary-searched or read side by side. Every test reads through the
 * one application Context in the field. The private resolve helper fails the test at once when a
 * theme lacks an attribute, so a missing attribute is never mistaken for a wrong type.
 */
package com.seltelor.lazyiptvdeluxe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.db.model.DashboardType;
import app.settings.StyleableIds;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * Application context from Robolectric, shared by the three tests for resources, themes and
     * styled attributes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** obtainStyledAttributes needs ascending ids; aapt sorts each styleable, so equal arrays mean the widgets' indices hold. */
    @Test
    public void widgetAttributeSetsAreAscendingAndReadTheDeclaredAttributes() {
        assertArrayEquals(R.styleable.ButtonOnOff, StyleableIds.attrSetA);
        assertArrayEquals(R.styleable.ButtonInfo, StyleableIds.attrSetB);
        assertArrayEquals(R.styleable.EpgProgramSingleView, StyleableIds.attrSetC);
        assertArrayEquals(R.styleable.EpgProgramView, StyleableIds.attrSetD);
        assertArrayEquals(R.styleable.ExtendedProgressView, StyleableIds.attrSetE);
        assertArrayEquals(R.styleable.IconChannelView, StyleableIds.attrSetF);

        // Only two of ButtonOnOff's attributes are given, both as resource references, so the
        // other indices of the TypedArray stay unset.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonOnOffTextOn, "@string/yes")
                .addAttribute(R.attr.buttonOnOffIconOff, "@drawable/ic_button_off").build();
        // Reading through the copied attrSetA rather than R.styleable shows that
        // obtainStyledAttributes accepts the copy and maps values to the same indices.
        TypedArray a = app.obtainStyledAttributes(attrs, StyleableIds.attrSetA);
        assertEquals(R.string.yes, a.getResourceId(3, 0));          // ButtonOnOff: on text
        assertEquals(R.drawable.ic_button_off, a.getResourceId(0, 0)); // ButtonOnOff: off icon
        // The TypedArray goes back to the framework's pool here and must not be read afterwards.
        a.recycle();
    }

    @Test
    public void everyThemeResolvesTheAppAttributesTheCodeReads() {
        // Each theme is checked on its own wrapped context, so a gap in one theme fails with that
        // theme's name.
        int[] themes = {R.style.Theme_Touch_Green, R.style.Theme_Touch_BlueGray, R.style.Theme_Touch_Gray,
                R.style.Theme_Touch_Teal, R.style.Theme_Touch_Brown, R.style.Theme_Touch_Blue, R.style.Theme_Touch_Black};
        // ThemeUtils.resolveColor reads the resolved resource id, so each must be a colour resource
        int[] colors = {R.attr.colorSwipe, R.attr.colorSwipeBackground, R.attr.colorSnackbarBackground,
                R.attr.colorSnackbarText, R.attr.colorSnackbarAction, R.attr.colorToastText,
                R.attr.colorToastIconErrorBackground, R.attr.colorToastIconWarningBackground,
                R.attr.colorToastIconPlayBackground, R.attr.colorTouchRendererBackgroundSelected, R.attr.colorSecondary};
        // ContextThemeWrapper below lays the theme over the application, and getTheme then
        // resolves attributes against that theme.
        Resources res = app.getResources();
        for (int theme : themes) {
            Context c = new ContextThemeWrapper(app, theme);
            for (int attr : colors) {
                // The message joins the two entry names, e.g. "Theme_Touch_Green colorSwipe", so a
                // failure shows which theme and attribute broke.
                assertEquals(res.getResourceEntryName(theme) + " " + res.getResourceEntryName(attr),
                        "color", res.getResourceTypeName(resolve(c, attr)));
            }
            // one card and text colour per dashboard card type (indexed by ordinal)
            assertEquals(DashboardType.values().length, res.getIntArray(resolve(c, R.attr.arrayDashboardCardColors)).length);
            // Same count rule for the text colours: for example, an enum with 9 constants needs 9
            // ints here.
            assertEquals(DashboardType.values().length, res.getIntArray(resolve(c, R.attr.arrayDashboardTextColors)).length);
            // The swiper indicator attribute must point at a style, not at a colour or dimension.
            assertEquals("style", res.getResourceTypeName(resolve(c, R.attr.headerSwiperIndicatorStyle)));
            // Chip throws unless the theme and the chip styles are MaterialComponents ones
            new Chip(c, null, R.attr.chipStyleActionIconText);
            new Chip(c, null, R.attr.chipStylePreviewIconText);
        }
    }

    /**
     * Resolves with resolveRefs true, so chains of attribute references are followed to their end,
     * and returns the resourceId of the result. The assertTrue fails the calling test when the
     * theme does not define the attribute.
     */
    private static int resolve(Context c, int attr) {
        TypedValue v = new TypedValue();
        assertTrue(c.getTheme().resolveAttribute(attr, v, true));
        return v.resourceId;
    }

    @Test
    public void choiceListsFitHowTheCodeLooksThemUp() {
        Resources res = app.getResources();
        // binary-searched lists: ascending, holding the AppPreferences defaults
        int[][] lists = {res.getIntArray(R.array.epg_lines), res.getIntArray(R.array.epg_refresh_time),
                res.getIntArray(R.array.catchup_past_days), res.getIntArray(R.array.catchup_delta_mins),
                res.getIntArray(R.array.epg_refreshtime_values)};
        // Defaults line up with lists by index: 3 must appear in epg_lines, 1 in epg_refresh_time,
        // 0 in catchup_past_days, 30 in catchup_delta_mins and 0 in epg_refreshtime_values.
        int[] defaults = {3, 1, 0, 30, 0};
        for (int i = 0; i < lists.length; i++) {
            // The clone is sorted so the list itself stays untouched; equality with the sorted
            // copy means the resource was already ascending.
            int[] sorted = lists[i].clone();
            Arrays.sort(sorted);
            assertArrayEquals(sorted, lists[i]);
            // binarySearch gives a negative result when the value is absent; the result is only
            // reliable because the line above proved the order.
            assertTrue(Arrays.binarySearch(lists[i], defaults[i]) >= 0);
        }
        // parallel arrays
        assertEquals(res.getIntArray(R.array.epg_refreshtime_values).length, res.getStringArray(R.array.epg_refreshtime_titles).length);
        assertEquals(res.getStringArray(R.array.set_language).length, res.getStringArray(R.array.set_language_values).length);
        String[] density = res.getStringArray(R.array.set_density_value);
        assertEquals(res.getStringArray(R.array.set_density).length, density.length);
        for (String d : density) {
            // Float.toString always prints a fraction, so "1.5" passes while "2" (printed "2.0")
            // or "1.50" (printed "1.5") would fail.
            assertEquals(d, Float.valueOf(d).toString()); // matched in Float.toString form
        }
        // The portrait grid default must be one of the column choices. The search assumes that
        // list is ascending, which this test does not check.
        assertTrue(Arrays.binarySearch(res.getIntArray(R.array.column_playlistchannels_portrait_grid),
                res.getInteger(R.integer.column_grid_portrait_default)) >= 0);
        // The items plural is given its count as a string argument, while days below takes an int.
        assertEquals("5 items", res.getQuantityString(R.plurals.items, 5, "5"));
        assertEquals("1 day", res.getQuantityString(R.plurals.days, 1, 1));
        // getFont returns null or throws when the font resource cannot be loaded, so a non-null
        // result shows the bundled font resolves.
        assertNotNull(ResourcesCompat.getFont(app, R.font.robotocondensed_regular));
    }
}
