/*
 * Drives the interface settings screen: theme, language, start screen, a display density override
 * and two checkboxes, all read from and written to AppPreferences. refreshSummaries copies the
 * stored values into the preference summaries and check states. It runs on each onResume and after
 * every choice a dialog saves. Taps go through onPreferenceTreeClick, which opens choice or
 * confirm dialogs whose callbacks write the new value. Checkbox toggles go through
 * onPreferenceChange, registered in onCreate for the two checkboxes only, and a density info entry
 * shows a read-only list of the current screen metrics.
 */
package app.player.settings;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.core3.ChoiceClickListener;
import app.core3.ExitCallback;
import app.core3.StringChoiceCallback;
import app.core3.TextUtil;

import app.modes.StartScreen;

import app.settings.AppPreferences;
import app.settings.ThemeUtils;

import app.util3.AndroidUtils;

public class InterfaceSettingsFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {

    public static final int defaultIndex = 0;


    public final void refreshSummaries() {
        Context context = getActivity();
        // The theme summary reads the name resource at the stored theme index, so
        // ThemeUtils.themeNames must cover every index getThemeIndex can return.
        findPreference("theme").setSummary(context.getResources().getString(ThemeUtils.themeNames[ThemeUtils.getThemeIndex()]));
        String str = AppPreferences.getLanguage();
        // An empty stored language is shown as "Auto".
        findPreference("language").setSummary(TextUtils.isEmpty(str) ? "Auto" : str);
        ((CheckBoxPreference) findPreference("load_start")).setChecked(AppPreferences.getBoolean("load_onstart", false));
        ((CheckBoxPreference) findPreference("historykeep")).setChecked(AppPreferences.isHistorySaveEnabled());
        // StartScreen.titleResIds is indexed by enum ordinal, so its order must match the
        // declaration order of StartScreen.
        findPreference("bootload").setSummary(context.getString(StartScreen.titleResIds[AppPreferences.getBootloadMode().ordinal()]));
        Preference densityPreference = findPreference("density");
        Float density = AppPreferences.getDensity();
        // A stored density of 0.0 shows the off text; any other value is shown as its float text,
        // so 1.5 shows "1.5".
        densityPreference.setSummary(density.floatValue() == 0.0f ? context.getString(R.string.off) : density.toString());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String str = preference.getKey();
        str.hashCode();
        if (!str.equals("load_start")) {
            if (str.equals("historykeep")) {
                AppPreferences.putBoolean("history_save", (Boolean) newValue);
            }
        } else {
            AppPreferences.putBoolean("load_onstart", (Boolean) newValue);
        }
        return true;
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        Context activity = getActivity();
        switch (preference.getKey()) {
            case "theme":
                final String title2 = preference.getTitle().toString();
                // Theme names are read through the application context, giving the dialog one
                // label per entry of ThemeUtils.themeNames in the same order. The chosen position
                // can therefore be stored directly as the theme index.
                Context context = BaseApplication.instance.getApplicationContext();
                ArrayList<String> items = new ArrayList<>();
                for (int nameRes : ThemeUtils.themeNames) {
                    items.add(context.getResources().getString(nameRes));
                }
                AndroidUtils.showStringChoiceDialog(
                   activity,
                   title2,
                   items.toArray(new String[0]),
                   ThemeUtils.getThemeIndex(),
                        new StringChoiceCallback() {
                            @Override
                            public void onChoice(int number, String name) {
                                AppPreferences.putInt("app_theme", number);
                                // prefsLoaded is set after each stored change of theme, density or
                                // language; start screen and checkbox changes do not set it.
                                AppPreferences.prefsLoaded = true;
                                refreshSummaries();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            case "density":
                final String title3 = preference.getTitle().toString();
                String string = activity.getString(R.string.settings_interface_density_question);
                Object[] objArr = new Object[1];
                Activity activity_ = getActivity();
                DisplayMetrics metrics = new DisplayMetrics();
                activity_.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // The question text is filled with the density currently reported by the default
                // display, so the user sees the system value before picking an override.
                objArr[0] = String.valueOf(metrics.density);
                AndroidUtils.showConfirmDialog(
                        activity,
                        title3,
                        String.format(string, objArr),
                        activity.getString(R.string.process),
                        activity.getString(R.string.cancel),
                        new ExitCallback() {
                    @Override
                    public void onExit() {
                        // The labels in set_density and the values in set_density_value are
                        // matched by position, so both arrays must have the same order and length.
                        final String[] stringArray = getResources().getStringArray(R.array.set_density_value);
                        // Preselects the stored density by its Float text, so a stored 1.5 matches
                        // an entry "1.5". A value with no matching entry starts the list at
                        // position 0.
                        int indexOf = Arrays.asList(stringArray).indexOf(AppPreferences.getDensity().toString());
                        if (indexOf == -1) {
                            indexOf = 0;
                        }
                        AndroidUtils.showStringChoiceDialog(
                               activity,
                               preference.getTitle().toString(),
                               getResources().getStringArray(R.array.set_density),
                                indexOf,
                                new StringChoiceCallback() {
                                    @Override
                                    public void onChoice(int number, String name) {
                                        Activity activity = getActivity();
                                        // The chosen value text is parsed as a float and written
                                        // straight to the shared preferences under the density
                                        // key.
                                        float density_ = Float.parseFloat(stringArray[number]);
                                        AppPreferences.getPrefs().edit().putFloat("density", density_).apply();
                                        AppPreferences.prefsLoaded = true;
                                        refreshSummaries();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case "bootload":
                final String title = preference.getTitle().toString();
                String[] strings = TextUtil.getStrings(activity, StartScreen.titleResIds);
                AndroidUtils.showStringChoiceDialog(
                   activity,
                   title,
                   strings,
                        AppPreferences.getBootloadMode().ordinal(),
                        new StringChoiceCallback() {
                            @Override
                            public void onChoice(int item, String name) {
                                StartScreen startScreen;
                                try {
                                    // An item index outside the enum throws and falls back to the
                                    // dashboard screen. The enum name, not its ordinal, is what
                                    // gets stored.
                                    startScreen = StartScreen.values()[item];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    startScreen = StartScreen.dashboard;
                                }
                                AppPreferences.putString("mode_bootload", startScreen.name());
                                refreshSummaries();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            case "density_info": {
                FragmentActivity hostActivity = getActivity();
                ArrayList<String> lines = new ArrayList<>();
                ArrayList<Pair<String, String>> info = new ArrayList<>();
                DisplayMetrics screenMetrics = new DisplayMetrics();
                hostActivity.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
                String densityText = String.valueOf(screenMetrics.density).concat(" (");
                // The bucket name comes from the resource density dpi, while the numbers come from
                // the default display. For densityDpi 320 and density 2.0, the first line reads
                // "Density: 2.0 (XHDPI)". Values other than the six listed buckets show "unknow".
                int densityDpi = hostActivity.getResources().getDisplayMetrics().densityDpi;
                String densityName;
                switch (densityDpi) {
                    case 120:
                        densityName = "LDPI";
                        break;
                    case 160:
                        densityName = "MDPI";
                        break;
                    case 213:
                        densityName = "TVDPI";
                        break;
                    case 240:
                        densityName = "HDPI";
                        break;
                    case 320:
                        densityName = "XHDPI";
                        break;
                    case 480:
                        densityName = "XXHDPI";
                        break;
                    default:
                        densityName = "unknow";
                        break;
                }
                info.add(Pair.create("Density", densityText.concat(densityName).concat(")")));
                info.add(Pair.create("Density Dpi", String.valueOf(screenMetrics.densityDpi)));
                info.add(Pair.create("Scaled density", String.valueOf(screenMetrics.scaledDensity)));
                info.add(Pair.create("Width(px)", String.valueOf(screenMetrics.widthPixels)));
                info.add(Pair.create("Height(px)", String.valueOf(screenMetrics.heightPixels)));
                info.add(Pair.create("Xdpi", String.valueOf(screenMetrics.xdpi)));
                info.add(Pair.create("Ydpi", String.valueOf(screenMetrics.ydpi)));
                // Each pair becomes one "label: value" line, in the order added above.
                for (Pair<String, String> pair : info) {
                    lines.add(pair.first + ": " + pair.second);
                }
                String[] entries = lines.toArray(new String[0]);
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setTitle("Screen info");
                // No buttons are added, so the dialog only lists the lines under its title.
                ChoiceClickListener listener = new ChoiceClickListener(null, entries);
                // The list items are set directly on the dialog parameters
                builder.setItems(entries, listener);
                builder.create();
                builder.show();
                break;
            }
            case "language":
                final String[] values = getResources().getStringArray(R.array.set_language_values);
                // indexOf gives -1 when the stored language is not in set_language_values, for
                // example an empty value absent from the array; that result is clamped to the
                // first entry.
                int selected = Arrays.asList(values).indexOf(AppPreferences.getLanguage());
                if (selected <= 0) {
                    selected = 0;
                }
                AndroidUtils.showStringChoiceDialog(
                   activity,
                   preference.getTitle().toString(),
                   activity.getResources().getStringArray(R.array.set_language),
                        selected,
                        new StringChoiceCallback() {
                            @Override
                            public void onChoice(int item, String name) {
                                // The set_language labels and set_language_values are matched by
                                // position, so the chosen label's index selects the stored value.
                                AppPreferences.putString("language", values[item]);
                                AppPreferences.prefsLoaded = true;
                                refreshSummaries();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
        }
        return true;
    }


    /**
     * Left empty because the preferences are loaded from XML in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preference_touch_interface);
        styleCategories();
        // Only these two checkboxes report changes to onPreferenceChange; every other entry is
        // handled through taps.
        findPreference("load_start").setOnPreferenceChangeListener(this);
        findPreference("historykeep").setOnPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.settings);
        actionBar.setSubtitle(R.string.settings_interface);
        // Refreshing on resume shows any values that changed while the screen was away.
        refreshSummaries();
    }
}
