/*
 * Mutable parental-control state: flags and PIN read from preferences, plus two name sets.
 * channels holds the user's blocked names, and blockedNames adds built-in keys from a string
 * resource to them. findMatch maps a channel title onto a set by trying several normalized forms.
 */
package app.parentcontrol;

import android.text.TextUtils;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;

import java.util.HashSet;

import app.task.SingleRunTask;

import app.db.scheduler.AppEvent;
import app.db.scheduler.RefreshManager;

import app.core3.TextUtil;

import app.util3.AndroidUtils;

public class ParentControlSettings {

    public boolean enabled;
    public boolean locked;
    public String pin;
    public boolean showChannels;
    /**
     * After reload this contains every entry of channels.
     */
    public HashSet<String> blockedNames;
    public HashSet<String> channels;

    public ParentControlSettings() {
        // Loading runs as a task, so both sets stay null until it runs; findMatch returns null for
        // a null set.
        SingleRunTask.start(new LoadSettingsCallback(this, true));
    }

    public void reload() {
        if (null == blockedNames) {
            blockedNames = new HashSet<>();
        } else {
            blockedNames.clear();
        }

        // Built-in keys are added first, then user channels. Both are rebuilt on every reload, so
        // a removal from blockedNames lasts only until the next reload.
        for (String string : BaseApplication.getContext().getResources().getStringArray(R.array.parentalcontrol_static_keys)) {
            blockedNames.add(string);
        }

        channels = TextUtil.splitToSet(AndroidUtils.getSettingString("parentcontrol_channel", ""), ",");
        blockedNames.addAll(channels);

        RefreshManager.add(AppEvent.refreshDrawerParentControl);
        RefreshManager.add(AppEvent.refreshDashboardParentControl);
    }

    public String findMatch(HashSet<String> set, String string) {
        // Example for the steps below: 'News HD ' becomes 'news hd'. If that is absent, the
        // keepLetters form is tried, then ' hd' is removed to give 'news', which is returned if
        // the set has it.
        string = TextUtils.isEmpty(string) ? null : string.toLowerCase().trim();

        if (set == null || TextUtils.isEmpty(string)) {
            return null;
        }
        if (set.contains(string)) {
            return string;
        }

        String newString = TextUtil.keepLetters(string);
        if (set.contains(newString)) {
            return newString;
        }
        // This branch returns the name without ' 18+' whether or not the set contains it.
        if (string.contains(" 18+")) {
            return string.replace(" 18+", "");
        }

        // replace removes every occurrence. For 'x tv hd' the candidates are 'x tv', then 'x hd',
        // then 'x', and the first one found in the set is returned.
        for (String temp : new String[] {" hd", " tv", " tv hd"}) {
            if (string.contains(temp)) {
                temp = string.replace(temp, "");
                if (set.contains(temp)) {
                    return temp;
                }
            }
        }

        return null;
    }

}
