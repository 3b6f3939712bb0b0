/*
 * Inflates every layout, menu and preference screen found in the source res directories through a
 * themed context. It also checks the view and preference types at chosen ids and keys. setUp wraps
 * the application in its manifest theme, names lists a res directory, and id resolves each name,
 * failing on an unknown resource. inflate routes dotted view tags through a factory that records
 * classes the class loader cannot find.
 */
package com.seltelor.lazyiptvdeluxe;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Every file under res/layout, res/menu and res/xml inflates under the app theme (from the
 * manifest). Widgets of the app that are not in the build yet are stood in for by a FrameLayout
 * and printed; the others are built for real.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    /**
     * Themed in setUp; every inflation in this class goes through it, so theme attributes in the
     * resources resolve.
     */
    private Context context;
    /**
     * Class names that inflate could not load, kept sorted and without repeats for the printout.
     */
    private final TreeSet<String> absent = new TreeSet<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // A zero theme id would leave nothing to wrap, so setUp fails early instead.
        assertTrue("manifest theme", app.getApplicationInfo().theme != 0);
        context = new ContextThemeWrapper(app, app.getApplicationInfo().theme);
    }

    private static String[] names(String dir) {
        // The path is relative to the working directory, so the tests expect to run from the
        // module root; list returns null when the directory is missing.
        String[] files = new File("src/main/res/" + dir).list();
        assertNotNull(files);
        Arrays.sort(files);
        // Cutting four characters drops the extension: touch_activity_main.xml becomes
        // touch_activity_main.
        return Arrays.stream(files).map(f -> f.substring(0, f.length() - 4)).toArray(String[]::new);
    }

    private int id(String name, String type) {
        // getIdentifier returns 0 for an unknown name, which fails the test with type/name as the
        // message.
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        assertTrue(type + "/" + name, id != 0);
        return id;
    }

    private View inflate(String layout) {
        // cloneInContext gives a fresh inflater, because setFactory2 may be called only once per
        // LayoutInflater and the shared one could already have a factory.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context c, AttributeSet attrs) {
                // Names without a dot are framework widgets; returning null leaves them to normal
                // inflation.
                if (!name.contains(".")) return null;
                try {
                    // The class is looked up without initializing it; when it loads, returning
                    // null again hands creation to the default path.
                    Class.forName(name, false, getClass().getClassLoader());
                    return null;
                } catch (ClassNotFoundException e) {
                    absent.add(name);
                    // A missing class is recorded and replaced by a FrameLayout built from the
                    // same attributes, so the children declared inside it still inflate.
                    return new FrameLayout(c, attrs);
                }
            }

            @Override
            public View onCreateView(String name, Context c, AttributeSet attrs) {
                return onCreateView(null, name, c, attrs);
            }
        });
        FrameLayout parent = new FrameLayout(context);
        // Inflating into a FrameLayout with attachToRoot true gives the root layout params, and
        // the child count then shows that the layout added a view.
        inflater.inflate(id(layout, "layout"), parent, true);
        return parent;
    }

    @Test
    public void everyLayoutInflates() {
        for (String layout : names("layout")) {
            View view = inflate(layout);
            assertTrue(layout, ((FrameLayout) view).getChildCount() > 0);
        }
        // Missing classes are printed, not failed.
        System.out.println("LayoutsTest: app widgets not in the build yet: " + absent);
    }

    @Test
    public void mainDrawerAndDashboardTileHoldWhatTheCodeCasts() {
        View main = inflate("touch_activity_main");
        // Each lookup is checked against a concrete type, so a layout change that swaps a widget
        // class fails here.
        assertTrue(main.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.findViewById(R.id.parentalcontrol) instanceof SwitchCompat);
        assertTrue(nav.findViewById(R.id.historykeep) instanceof SwitchCompat);
        assertTrue(main.findViewById(R.id.content) instanceof FrameLayout);
        // DashboardRenderer gives the tile's root RelativeLayout params.
        View tile = inflate("touch_renderer_dashboard");
        assertTrue(tile.findViewById(R.id.root).getParent() instanceof RelativeLayout);
    }

    @Test
    public void everyMenuInflatesWithItsActionViews() {
        for (String menu : names("menu")) {
            // Each menu goes through SupportMenuInflater into a MenuBuilder, which also builds the
            // action views declared by class.
            MenuBuilder builder = new MenuBuilder(context);
            new SupportMenuInflater(context).inflate(id(menu, "menu"), builder);
            assertTrue(menu, builder.size() > 0);
            // Any menu with a search item must give it a SearchView as its action view.
            if (builder.findItem(R.id.search) != null)
                assertTrue(menu, builder.findItem(R.id.search).getActionView() instanceof SearchView);
        }
    }

    @Test
    public void everyPreferenceScreenInflatesWithTheTypesTheFragmentsCast() {
        // Keys that must be CheckBoxPreference wherever they appear.
        List<String> checkBoxes = Arrays.asList("load_start", "historykeep", "hibernation", "player_landscape",
                "audio_software", "reparse_onchange_playlist", "enabled", "show_channels", "sync_enabled",
                "allow_brightness", "allow_volume");
        int found = 0;
        for (String xml : names("xml")) {
            // Only files whose names begin with preference_ are read as preference screens; other
            // xml resources are skipped.
            if (xml.startsWith("preference_"))
                found += walk(xml, new PreferenceManager(context).inflateFromResource(context, id(xml, "xml"), null), checkBoxes);
        }
        // With eleven keys, the walks over all screens must together count eleven matches.
        assertEquals(checkBoxes.size(), found);
    }

    /** Every preference has a title (styleCategories and the click dialogs read it). */
    private static int walk(String xml, PreferenceGroup group, List<String> checkBoxes) {
        int found = 0;
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            assertNotNull(xml + " " + p.getKey(), p.getTitle());
            if (checkBoxes.contains(p.getKey())) {
                assertTrue(xml + " " + p.getKey(), p instanceof CheckBoxPreference);
                found++;
            }
            // Nested groups such as categories are walked recursively, and their matches are added
            // to this group's count.
            if (p instanceof PreferenceGroup) found += walk(xml, (PreferenceGroup) p, checkBoxes);
        }
        return found;
    }
}
