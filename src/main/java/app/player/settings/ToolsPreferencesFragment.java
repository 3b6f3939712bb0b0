/*
 * Info-and-tools settings screen. Preferences are inflated and styled in onCreate, and onResume
 * sets the action-bar titles and the version summary. Taps are dispatched by key. The logcat row
 * saves a log file, asking for storage write permission first on newer platforms. The terms row
 * opens a confirm dialog carrying an ExitAction, and the link rows open their own summary text as
 * a URL.
 */
package app.player.settings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

import com.seltelor.lazyiptvdeluxe.R;

import app.core3.ExitAction;
import app.core3.TextUtil;
import app.core3.FileUtils;

import app.util3.AndroidUtils;

public class ToolsPreferencesFragment extends BasePreferenceFragment
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_touch_tools);
        styleCategories();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        final Resources resources = getResources();
        actionBar.setTitle(TextUtil.capitalize(resources.getString(R.string.settings)));
        actionBar.setSubtitle(TextUtil.capitalize(resources.getString(R.string.settings_infoandtools)));
        findPreference("version").setSummary("0.33");
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        final Context context = getActivity();
        switch (preference.getKey()) {
            case "logcat":
                // Runtime permission checks apply from API 23 (M) onward, and earlier platforms
                // save the log directly. When permission is missing, this tap only requests it
                // with request code 0 and does not save.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                0);
                    }
                    else
                        FileUtils.saveLogcat(context, true);
                }
                else
                    FileUtils.saveLogcat(context, true);
                break;
            case "terms":
                AndroidUtils.showConfirmDialog(
                        context,
                        context.getString(R.string.termsofuse),
                        context.getString(R.string.termsofuse_details),
                        context.getString(R.string.decline),
                        context.getString(R.string.agree),
                        new ExitAction()
                );
                break;
            case "telegram_channel":
            // The three link rows share one branch, and the preference summary serves as the URL,
            // so changing a summary in the XML changes where the link goes. Any failure, such as a
            // null summary or no app able to view the URI, is caught and only printed.
            case "telegram_chat":
            case "homepage":
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(preference.getSummary().toString())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Every tap is reported as handled, including keys with no case above.
        return true;
    }
}
