/*
 * Root settings menu: onCreatePreferences inflates the top-level list, and a tap on a section key
 * pushes the matching sub-screen through the host activity. The 'update' row is tied to two shared
 * values. Its enabled state comes from the update flag in the AppConfigHolder config. Its summary
 * is set once at creation from UpdateStatus and then kept current by an observer. A tap opens the
 * update dialog only when UpdateStatus shows no download in progress.
 */
package app.player.settings;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.appconfig.model.AppConfig;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;
import com.seltelor.lazyiptvdeluxe.ui.touch.fragments.preference.FragmentTouchPreferencesSync;

import app.update.AppConfigHolder;
import app.update.UpdateDownloadTask;
import app.update.UpdateStatus;

public class MainPreferencesFragment extends BasePreferenceFragment {

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // The cast requires this fragment to be hosted by ActivityTouchPreferences, whose
        // showFragment does all the navigation below.
        ActivityTouchPreferences activity = (ActivityTouchPreferences) getActivity();
        switch (preference.getKey()) {
            case "data":
                activity.showFragment(new CacheSettingsFragment());
                break;
            case "interface":
                activity.showFragment(new InterfaceSettingsFragment());
                break;
            case "player":
                activity.showFragment(new PlayerSettingsFragment());
                break;
            case "sync":
                activity.showFragment(new FragmentTouchPreferencesSync());
                break;
            case "parentcontrol":
                activity.showFragment(new ParentControlPreferencesFragment());
                break;
            case "epgcatchup":
                activity.showFragment(new EpgCatchupPreferencesFragment());
                break;
            case "tools":
                activity.showFragment(new ToolsPreferencesFragment());
                break;
            case "update":
                // A progress value of zero or more counts as a running download and the tap is
                // ignored; a null or negative value lets the update dialog open.
                Integer nProgresss = UpdateStatus.getInstance().getValue();
                boolean isRunning = nProgresss != null && nProgresss >= 0;
                if (!isRunning)
                    UpdateDownloadTask.showUpdateDialog(activity, false);
                break;
        }
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String s) {
        addPreferencesFromResource(R.xml.preference_touch);
        styleCategories();
        // The observer is bound to this fragment's lifecycle, and it looks the row up again on
        // each change, skipping the update when the row is absent.
        UpdateStatus.getInstance().observe(
                this, new Observer() { //Показываем статус загрузки обновления приложения.
                    @Override
                    public void onChanged(Object o) {
                        final Preference object = findPreference("update");
                        if (object != null)
                            object.setSummary(UpdateStatus.getStatusMessage(getActivity(), (Integer) o));
                    }
                });
        final Preference preference = findPreference("update");
        if (preference != null) {
            final AppConfig appConfig = AppConfigHolder.getInstance().getValue();
            // If any link in the chain is missing, such as no config loaded yet or no update
            // section, the row is disabled.
            final boolean isEnabled = (appConfig != null && appConfig.mUpdate != null && appConfig.mUpdate.mEnable);
            preference.setEnabled(isEnabled);
            final FragmentActivity activity = getActivity();
            Integer nProgresss = UpdateStatus.getInstance().getValue();
            // With no status posted yet, the message for -3 is shown instead of dereferencing
            // null.
            preference.setSummary(nProgresss == null ? UpdateStatus.getStatusMessage(activity, -3) : UpdateStatus.getStatusMessage(activity, (int) nProgresss));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.settings);
        // The subtitle is cleared because the sub-screens set their own on the same shared action
        // bar.
        actionBar.setSubtitle(null);
    }
}
