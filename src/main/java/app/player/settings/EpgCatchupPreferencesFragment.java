/*
 * Settings screen for programme-guide and catch-up options. Preferences are inflated in onCreate,
 * and refreshSummaries rebuilds each numeric summary and the checkbox state from AppPreferences,
 * both on resume and after every choice. Tapping one of the four numeric rows opens a
 * single-choice dialog seeded with an integer array resource and the current stored value. The
 * chosen value is written straight back to AppPreferences and the summaries are redrawn. The
 * checkbox row is handled through onPreferenceChange and stored under its own boolean key.
 */
package app.player.settings;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.seltelor.lazyiptvdeluxe.R;

import app.settings.AppPreferences;

import app.core3.ChoiceCallback;
import app.core3.TextUtil;

import app.util3.AndroidUtils;

public class EpgCatchupPreferencesFragment extends BasePreferenceFragment
        implements Preference.OnPreferenceChangeListener
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflation happens here, after super.onCreate, and onCreatePreferences is left empty; the
        // findPreference lookups below and in refreshSummaries need the XML to be loaded by this
        // point.
        addPreferencesFromResource(R.xml.preference_touch_epgcatchup);
        styleCategories();
        findPreference("reparse_onchange_playlist").setOnPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        final FragmentActivity activity = getActivity();
        final ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        final Resources resources = getResources();
        actionBar.setTitle(TextUtil.capitalize(resources.getString(R.string.settings)));
        actionBar.setSubtitle(TextUtil.capitalize(resources.getString(R.string.settings_epgcatchup)));
        // Summaries are rebuilt on every resume, so values changed elsewhere appear when the user
        // comes back to this screen.
        refreshSummaries();
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference)
    {
        final FragmentActivity activity = getActivity();
        switch (preference.getKey()) {
            case "epg_lines":
                AndroidUtils.showSingleChoiceDialog(
                        activity,
                        getString(R.string.settings_epg_lines),
                        getResources().getIntArray(R.array.epg_lines),
                        AppPreferences.getEpgLimitLines(),
                        new ChoiceCallback() {
                            public void onChoice(int chosen) {
                                // The row key and the storage key differ: the 'epg_lines' row is
                                // saved as 'epg_limitlines' and read back through
                                // getEpgLimitLines, so both names must stay in step.
                                AppPreferences.putInt2("epg_limitlines", chosen);
                                refreshSummaries();
                            }

                            public void onCancel() {
                            }
                        }
                );
                break;
            case "epg_refreshtime":
                AndroidUtils.showSingleChoiceDialog(
                        activity,
                        getString(R.string.settings_epg_refreshtime),
                        getResources().getIntArray(R.array.epg_refresh_time),
                        AppPreferences.getEpgRefreshTime(),
                        new ChoiceCallback() {
                            public void onChoice(int chosen) {
                                AppPreferences.putInt2("epg_refreshtime", chosen);
                                refreshSummaries();
                            }

                            public void onCancel() {
                            }
                        }
                );
                break;
            case "catchup_pastdays":
                AndroidUtils.showSingleChoiceDialog(
                        activity,
                        getString(R.string.settings_catchup_pastdays),
                        getResources().getIntArray(R.array.catchup_past_days),
                        AppPreferences.getCatchupPastDays(),
                        new ChoiceCallback() {
                            public void onChoice(int chosen) {
                                // Stored as 'catchup_past_days', the key behind
                                // getCatchupPastDays, which supplies both the dialog's preselected
                                // value and the summary.
                                AppPreferences.putInt2("catchup_past_days", chosen);
                                refreshSummaries();
                            }

                            public void onCancel() {
                            }
                        }
                );
                break;
            case "catchup_deltamins":
                AndroidUtils.showSingleChoiceDialog(
                        activity,
                        getString(R.string.settings_catchup_deltamin),
                        getResources().getIntArray(R.array.catchup_delta_mins),
                        AppPreferences.getCatchupFakePeriod(),
                        new ChoiceCallback() {
                            public void onChoice(int chosen) {
                                // The 'catchup_deltamins' row is saved under 'catchup_fakeperiod'
                                // and read through getCatchupFakePeriod; renaming either side
                                // breaks the round trip between dialog and summary.
                                AppPreferences.putInt2("catchup_fakeperiod", chosen);
                                refreshSummaries();
                            }

                            public void onCancel() {
                            }
                        }
                );
                break;
        }
        // True is returned for every key, including ones with no case above, so the framework
        // treats all taps on this screen as consumed.
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (preference.getKey()){
            case "reparse_onchange_playlist":
                // The new checkbox value is copied to 'epg_refreshonplaylistchange';
                // refreshSummaries later reads that key with a default of false to set the box.
                AppPreferences.putBoolean2("epg_refreshonplaylistchange",(Boolean) newValue);
                break;
        }
        // Returning true lets the checkbox keep the state the user just gave it without waiting
        // for a refresh.
        return true;
    }

    /**
     * Values are read fresh from AppPreferences on each call rather than cached, so it is correct
     * after any write; every key looked up here must exist in the inflated XML, because
     * findPreference returns null for an unknown key.
     */
    public void refreshSummaries(){
        final Resources resources = getResources();
        // The stored value goes to getQuantityString twice, once to pick the plural form and once
        // as the format argument; a stored 7, for example, yields the days plural form for 7 with
        // 7 filled in.
        findPreference("epg_lines").setSummary(
                String.format(
                        resources.getQuantityString(
                                R.plurals.days,
                                AppPreferences.getEpgLimitLines(),
                                AppPreferences.getEpgLimitLines()
                        )
                )
        );
        // Same pattern as above, but with the minutes plural for the refresh interval.
        findPreference("epg_refreshtime").setSummary(
                String.format(
                        resources.getQuantityString(
                                R.plurals.mins, AppPreferences.getEpgRefreshTime(),
                                AppPreferences.getEpgRefreshTime()
                        )
                )
        );
        findPreference("epg_locale").setSummary("ru");
        findPreference("catchup_pastdays").setSummary(
                String.format(
                        resources.getQuantityString(
                                R.plurals.days,
                                AppPreferences.getCatchupPastDays(),
                                AppPreferences.getCatchupPastDays()
                        )
                )
        );
        findPreference("catchup_deltamins").setSummary(
                String.format(
                        resources.getQuantityString(
                                R.plurals.mins,
                                AppPreferences.getCatchupFakePeriod(),
                                AppPreferences.getCatchupFakePeriod()
                        )
                )
        );
        ((CheckBoxPreference)findPreference("reparse_onchange_playlist"))
                .setChecked(AppPreferences.getBoolean2("epg_refreshonplaylistchange", false));
    }
}
