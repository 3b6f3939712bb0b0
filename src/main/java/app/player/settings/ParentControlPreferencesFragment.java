/*
 * Parental-control settings screen backed by the shared ParentControl LiveData. A tap does not set
 * checkbox state itself. Toggles and the PIN and filter actions first pass ParentControl.checkPin
 * when parental control is locked. They then start background callbacks (SetEnabledCallback,
 * ShowChannelsCallback, ParentControlFilterDialog, or PasswordSaveCallback through
 * PinConfirmListener) that change the stored settings. The observer registered in onStart and the
 * direct call in onResume both send settings into updateStatus, which redraws the checkboxes, the
 * pincode summary and the action-bar status.
 */
package app.player.settings;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.seltelor.lazyiptvdeluxe.R;

import app.task.BackgroundTask;

import app.core3.TextUtil;

import app.parentcontrol.ParentControl;
import app.parentcontrol.ParentControlSettings;
import app.parentcontrol.ShowChannelsCallback;
import app.parentcontrol.SetEnabledCallback;

public class ParentControlPreferencesFragment extends BasePreferenceFragment
        implements Preference.OnPreferenceChangeListener
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // These lookups work because super.onCreate has already called onCreatePreferences, which
        // inflates the XML; moving that inflation later would make findPreference return null
        // here.
        findPreference("enabled").setOnPreferenceChangeListener(this);
        findPreference("show_channels").setOnPreferenceChangeListener(this);
        // The parameters group starts disabled, and only updateStatus enables it, once the
        // settings report parental control as enabled.
        findPreference("group_params").setEnabled(false);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        addPreferencesFromResource(R.xml.preference_touch_parentcontrol);
        styleCategories();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        final FragmentActivity activity = getActivity();
        final ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        final Resources resources = getResources();
        actionBar.setTitle(TextUtil.capitalize(resources.getString(R.string.settings_parentcontrol_title)));
        actionBar.setSubtitle(TextUtil.capitalize(resources.getString(R.string.settings_parentcontrol_description)));
        // Draws the current settings at once on resume, alongside the observer registered in
        // onStart.
        updateStatus(ParentControl.getInstance().getValue());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Observed with the view lifecycle owner, so updates stop once the fragment's view is
        // destroyed.
        ParentControl.getInstance().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object object) {
                updateStatus((ParentControlSettings) object);
            }
        });
    }

    /**
     * The subtitle's on/off comes from ParentControl.isLocked, a separate check from
     * settings.enabled, which drives the checkbox. The pincode summary and the show_channels box
     * are refreshed only while enabled, so when it is off they keep their last values.
     */
    public final void updateStatus(ParentControlSettings settings) {
        final FragmentActivity activity = getActivity();
        final ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        final Resources resources = getResources();
        actionBar.setSubtitle(
                resources.getString(R.string.status) + ": "
                        + resources.getString(ParentControl.isLocked() ? R.string.on : R.string.off)
        );
        ((CheckBoxPreference) findPreference("enabled")).setChecked(settings.enabled);
        findPreference("group_params").setEnabled(settings.enabled);
        if(settings.enabled) {
            findPreference("pincode").setSummary(
                    TextUtils.isEmpty(settings.pin) ?
                            R.string.not_assign :
                            R.string.assign);
            ((CheckBoxPreference) findPreference("show_channels")).setChecked(settings.showChannels);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference)
    {
        switch (preference.getKey()) {
            // When locked, the user must pass checkPin first, and onSuccess then opens the first
            // PIN entry, whose PinConfirmListener asks for confirmation and saves. When unlocked,
            // the entry dialog opens directly; a failed check does nothing.
            case "pincode":
                if (ParentControl.isLocked())
                    ParentControl.checkPin(
                            getActivity(),
                            new ParentControl.PinCallback() {
                                @Override
                                public void onSuccess() {
                                    ParentControl.showPasswordDialog(
                                            getActivity(),
                                            R.string.dialog_parentcontrol_title,
                                            R.string.dialog_parentcontrol_description_setup1,
                                            new PinConfirmListener((ParentControlPreferencesFragment) ParentControlPreferencesFragment.this));
                                }

                                @Override
                                public void onFailure()
                                {
                                }
                            }
                    );
                else
                    ParentControl.showPasswordDialog(
                            getActivity(),
                            R.string.dialog_parentcontrol_title,
                            R.string.dialog_parentcontrol_description_setup1,
                            new PinConfirmListener(this));
                break;
            // Same lock gate as the pincode row, but success starts ParentControlFilterDialog,
            // which loads the stored filter before showing its dialog.
            case "filter":
                if (ParentControl.isLocked())
                    ParentControl.checkPin(
                            getActivity(),
                            new ParentControl.PinCallback() {
                                @Override
                                public void onSuccess() {
                                    BackgroundTask.start(
                                            new ParentControlFilterDialog((ParentControlPreferencesFragment) ParentControlPreferencesFragment.this));
                                }

                                @Override
                                public void onFailure()
                                {
                                }
                            }
                    );
                else
                    BackgroundTask.start(
                            new ParentControlFilterDialog((ParentControlPreferencesFragment) this));
                break;
        }
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (preference.getKey()){
            case "enabled":
                if(ParentControl.isLocked())
                    ParentControl.checkPin(
                            getActivity(),
                            new ParentControl.PinCallback()
                            {
                                @Override
                                public void onSuccess() {
                                    // The target state is taken from ParentControl.isEnabled at
                                    // the moment the PIN check succeeds, not from newValue; if
                                    // stored settings say enabled, enablePC becomes false and the
                                    // stored state is inverted.
                                    boolean enablePC = !ParentControl.isEnabled();
                                    BackgroundTask.start(new SetEnabledCallback(enablePC));
                                }

                                @Override
                                public void onFailure() {
                                }
                            }
                    );
                else {
                    boolean enablePC = !ParentControl.isEnabled();
                    BackgroundTask.start(new SetEnabledCallback(enablePC));
                }
                break;
            case "show_channels":
                if(ParentControl.isLocked())
                    ParentControl.checkPin(
                            getActivity(),
                            new ParentControl.PinCallback()
                            {
                                @Override
                                public void onSuccess() {
                                    // As with the enabled toggle, the new value is the inverse of
                                    // what ParentControl currently reports, and newValue is
                                    // ignored.
                                    boolean show_channels = !ParentControl.isShowingChannels();
                                    BackgroundTask.start(new ShowChannelsCallback(show_channels));
                                }

                                @Override
                                public void onFailure() {
                                }
                            }
                    );
                else {
                    boolean show_channels = !ParentControl.isShowingChannels();
                    BackgroundTask.start(new ShowChannelsCallback(show_channels));
                }
                break;
        }
        // Returning false rejects the framework's own change, so the checkbox does not flip on
        // tap; it flips only when the background callback updates ParentControl and updateStatus
        // runs.
        return false;
    }
}
