/*
 * Builds the player settings screens from preference XML and keeps their summaries and checkboxes
 * in step with values held in AppPreferences. Clicking an entry opens a picker, text or confirm
 * dialog; the dialog callback writes the chosen value under its own storage key and then calls the
 * screen's refresh method, which re-reads all shown values rather than patching the one entry.
 * Each screen also refreshes in onResume, so changes made elsewhere appear on return. The two
 * nested screens, for remote keys and touch gestures, are opened from the main screen through the
 * host activity and offer the same seven-action choice list.
 */
package app.player.settings;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.google.android.exoplayer2.ext.ffmpeg.FfmpegLibrary;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;

import java.util.Arrays;
import java.util.HashSet;

import app.settings.AppPreferences;

import app.core3.ConfirmCallback;
import app.core3.ExitCallback;
import app.core3.StringChoiceCallback;
import app.core3.TextInputCallback;
import app.core3.TextUtil;

import app.db.model.PlayerSettings;

import app.util3.AndroidUtils;

import app.modes.PlayerAction;
import app.modes.ScreenQuadrant;

/**
 * Main player settings screen; clicks are handled in onPreferenceTreeClick, and checkbox toggles
 * reach onPreferenceChange for the landscape and hibernation entries, whose listeners are set in
 * onCreate.
 */
public class PlayerSettingsFragment
        extends BasePreferenceFragment
        implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceTreeClick(Preference preference)
    {
        final FragmentActivity mActivity = getActivity();
        // Timeout choices in seconds, with 0 meaning never. They stay ascending because
        // Arrays.binarySearch below needs a sorted array to find the stored value; a stored value
        // not in the list, e.g. 25, yields -10 (nine smaller entries, insertion point 9) as the
        // preselected index.
        final int[] temp_digits_seconds = new int[]{
                0, 5, 6, 7, 8, 9, 10, 15, 20, 30, 60, 2 * 60};
        // Every key, listed or not, ends in return true, which tells the preference framework the
        // click was handled.
        switch (preference.getKey())
        {
            case "player_default":
                // The picked value is stored in its toString form under "playermode_default";
                // refreshSummaries then turns the stored mode back into a display name.
                AndroidUtils.showPlayerPickerDialog(mActivity, preference.getTitle().toString(), false, true, true, result -> {
                    AppPreferences.putString2("playermode_default", result.toString());
                    refreshSummaries();
                });
                break;
            case "useragent":
                // The dialog is prefilled with the current user agent; only submit stores the
                // edited text, and cancel leaves the stored value as it was.
                AndroidUtils.showEditTextDialog(mActivity, R.string.settings_internalplayer_useragent, R.string.settings_internalplayer_useragent,
                        R.string.useragent, R.string.ok, R.string.cancel, AppPreferences.getUserAgent(), new TextInputCallback() {
                            @Override
                            public void onSubmit(String text) {
                                AppPreferences.putString2("player_useragent", text);
                                refreshSummaries();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            // This case and the next require the host activity to be ActivityTouchPreferences; any
            // other host throws ClassCastException on the cast.
            case "touch_action":
                ((ActivityTouchPreferences) getActivity()).showFragment(new TouchActionFragment());
                break;
            case "remotecontrol_action":
                ((ActivityTouchPreferences) getActivity()).showFragment(new RemoteControlFragment());
                break;
            case "autoclose_channels":
                // Dialog labels are built from the same array as the stored values, so the chosen
                // index maps straight back to seconds: index 7 stores 15.
                AndroidUtils.showStringChoiceDialog(mActivity, getString(R.string.settings_internalplayer_autoclose_channels), getSecondsLabels(temp_digits_seconds),
                        Arrays.binarySearch(temp_digits_seconds, AppPreferences.getChannelsAutoCloseSec()), new StringChoiceCallback() {
                            @Override
                            public void onChoice(int index, String value) {
                                AppPreferences.putInt2("player_autoclose_channels", temp_digits_seconds[index]);
                                refreshSummaries();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case "autoclose_controls":
                // Uses the same choice list and index mapping as the channel list timeout, stored
                // under its own key.
                AndroidUtils.showStringChoiceDialog(mActivity, getString(R.string.settings_internalplayer_autoclose_controls), getSecondsLabels(temp_digits_seconds),
                        Arrays.binarySearch(temp_digits_seconds, AppPreferences.getControlsAutoCloseSec()), new StringChoiceCallback() {
                            @Override
                            public void onChoice(int index, String value) {
                                AppPreferences.putInt2("player_autoclose_controls", temp_digits_seconds[index]);
                                refreshSummaries();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case "support_codecs":
                // If the native library cannot report its version, the exception is printed and no
                // dialog appears; the click still counts as handled.
                try {
                    String temp = "Version: ".concat(FfmpegLibrary.getVersion());
                    AndroidUtils.showInfoDialog(mActivity, "Library info", temp, "Ok");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return true;
    }

    /**
     * Turns second counts into labels in the same order, so labels and values share indices: 0
     * becomes the "never" text and any other count goes through the secs plural resource with the
     * count as argument. It needs an attached activity, since getActivity supplies the Context.
     */
    public final String[] getSecondsLabels(int[] period)
    {
        Context mContext = getActivity();
        String[] result = new String[period.length];
        for (int i = 0; i < period.length; i++)
            if (period[i] == 0)
                result[i] = mContext.getString(R.string.never);
            else
                result[i] = String.format(getResources().getQuantityString(R.plurals.secs, period[i], period[i]));
        return result;
    }

    /**
     * Re-reads every setting shown on the main screen and rewrites summaries and checkbox states.
     * It runs on resume and after each change, so the device codec list is scanned again each
     * time.
     */
    public final void refreshSummaries()
    {
        final Context mContext = getActivity();
        findPreference("player_default").setSummary(PlayerSettings.getPlayerName(mContext, AppPreferences.getPlayerModeDefault()));
        findPreference("useragent").setSummary(AppPreferences.getUserAgent());
        ((CheckBoxPreference) findPreference("hibernation")).setChecked(AppPreferences.isSleepOnPause());
        ((CheckBoxPreference) findPreference("player_landscape")).setChecked(AppPreferences.getBoolean2("player_landscape", false));
        ((CheckBoxPreference) findPreference("audio_software")).setChecked(AppPreferences.getBoolean2("audio_software", false));
        // Applies the same zero-means-never rule as getSecondsLabels to the stored values, so a
        // value outside the choice list still gets a label.
        int temp = AppPreferences.getChannelsAutoCloseSec();
        findPreference("autoclose_channels").setSummary(temp == 0 ? mContext.getString(R.string.never) : String.format(getResources().getQuantityString(R.plurals.secs, temp, temp)));
        temp = AppPreferences.getControlsAutoCloseSec();
        findPreference("autoclose_controls").setSummary(temp == 0 ? mContext.getString(R.string.never) : String.format(getResources().getQuantityString(R.plurals.secs, temp, temp)));

        // Fallback summary shown when querying the codec list throws.
        String temp_codecs = "Unknow";
        Preference p = findPreference("support_codecs");
        try {
            int nbCodecs = MediaCodecList.getCodecCount();
            // The sets drop duplicates, since several decoders can report the same type; HashSet
            // order is unspecified, so the joined names may come out in a different order.
            HashSet<String> audio_codecs = new HashSet<>();
            HashSet<String> video_codecs = new HashSet<>();
            // Walks every codec the platform reports, skipping encoders, and splits each supported
            // MIME type by its prefix; "video/avc", for example, adds "avc" to the video set.
            for (int i = 0; i < nbCodecs; i++) {
                MediaCodecInfo mci = MediaCodecList.getCodecInfoAt(i);
                if (mci.isEncoder()) {
                    continue;
                }
                String[] types = mci.getSupportedTypes();
                for (int j = 0; j < types.length; j++) {
                    // Types with neither prefix are only logged and left out of the summary.
                    if (types[j].startsWith("audio/")) {
                        audio_codecs.add(types[j].replace("audio/", ""));
                    } else if (types[j].startsWith("video/"))
                        video_codecs.add(types[j].replace("video/", ""));
                    else
                        Log.w("~~~", types[j]);
                }
            }
            // The summary has two lines, video names then audio names, each comma-joined.
            temp_codecs = "Video: ".concat(TextUtil.joinCollection(", ", video_codecs)).concat("\n").concat("Audio: ").concat(TextUtil.joinCollection(", ", audio_codecs));
        } catch (Exception e) {

        }
        p.setSummary(temp_codecs);
    }

    /**
     * The screen is loaded from XML here, and onCreatePreferences is left empty; listeners are
     * attached after loading because findPreference only finds entries that have been inflated.
     */
    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        addPreferencesFromResource(R.xml.preference_touch_player);
        styleCategories();
        findPreference("player_landscape").setOnPreferenceChangeListener(this);
        findPreference("hibernation").setOnPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle paramBundle, String paramString)
    {
    }

    /**
     * Sets the action bar text and refreshes, so values changed in the nested screens show when
     * the user comes back.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        ActionBar a = ((AppCompatActivity) getActivity()).getSupportActionBar();
        a.setTitle(R.string.settings);
        a.setSubtitle(R.string.settings_player);
        refreshSummaries();
    }

    /**
     * Stores the new checkbox state, mapping the preference key to its storage key ("hibernation"
     * is stored as "player_sleeponpause"). Returning true lets the checkbox keep its new state,
     * and the refresh then re-reads all values.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        switch (preference.getKey())
        {
            case "player_landscape":
                AppPreferences.putBoolean2("player_landscape", (Boolean) newValue);
                break;
            case "hibernation":
                AppPreferences.putBoolean2("player_sleeponpause", (Boolean) newValue);
                break;
            case "audio_software":
                AppPreferences.putBoolean2("audio_software", (Boolean) newValue);
                break;
        }
        refreshSummaries();
        return true;
    }

    /**
     * Screen that assigns one player action to each of six remote keys (left, right, up, down, ok,
     * menu) and offers a reset entry.
     */
    public static class RemoteControlFragment
            extends BasePreferenceFragment {

        @Override
        public boolean onPreferenceTreeClick(Preference preference)
        {
            final FragmentActivity mActivity = getActivity();
            // Choices offered for every key, in display order; the dialog index picks back the
            // same constant. Arrays.binarySearch compares enum constants by declaration order, so
            // preselection depends on this array following that order, and a stored action not in
            // the array gives a negative index.
            final PlayerAction[] actions = new PlayerAction[]{
                    PlayerAction.none,
                    PlayerAction.listchannels,
                    PlayerAction.controls,
                    PlayerAction.info,
                    PlayerAction.channel_up,
                    PlayerAction.channel_down,
                    PlayerAction.close};
            // Labels are built in the same order as the actions, so label i names actions[i].
            final String[] temp = PlayerAction.getLabels(mActivity, actions);

            switch (preference.getKey())
            {
                case "left":
                    AndroidUtils.showStringChoiceDialog(mActivity, preference.getTitle().toString(), temp,
                            Arrays.binarySearch(actions, AppPreferences.getLeftKeyAction()), new StringChoiceCallback() {
                                @Override
                                public void onChoice(int index, String value) {
                                    // Stores the enum constant name, e.g. "channel_up", under the
                                    // storage key for this button.
                                    AppPreferences.putString2("modeplayeraction_left", actions[index].name());
                                    refreshKeySummaries();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
                case "right":
                    AndroidUtils.showStringChoiceDialog(mActivity, preference.getTitle().toString(), temp,
                            Arrays.binarySearch(actions, AppPreferences.getRightKeyAction()), new StringChoiceCallback() {
                                @Override
                                public void onChoice(int index, String value) {
                                    AppPreferences.putString2("modeplayeraction_right", actions[index].name());
                                    refreshKeySummaries();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
                case "up":
                    AndroidUtils.showStringChoiceDialog(mActivity, preference.getTitle().toString(), temp,
                            Arrays.binarySearch(actions, AppPreferences.getUpKeyAction()), new StringChoiceCallback() {
                                @Override
                                public void onChoice(int index, String value) {
                                    AppPreferences.putString2("modeplayeraction_up", actions[index].name());
                                    refreshKeySummaries();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
                case "down":
                    AndroidUtils.showStringChoiceDialog(mActivity, preference.getTitle().toString(), temp,
                            Arrays.binarySearch(actions, AppPreferences.getDownKeyAction()), new StringChoiceCallback() {
                                @Override
                                public void onChoice(int index, String value) {
                                    // The storage key for the down button is spelled
                                    // "modeplayeraction_dwn", and the reset list below uses the
                                    // same spelling.
                                    AppPreferences.putString2("modeplayeraction_dwn", actions[index].name());
                                    refreshKeySummaries();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
                case "ok":
                    AndroidUtils.showStringChoiceDialog(mActivity, preference.getTitle().toString(), temp,
                            Arrays.binarySearch(actions, AppPreferences.getOkAction()), new StringChoiceCallback() {
                                @Override
                                public void onChoice(int index, String value) {
                                    AppPreferences.putString2("modeplayeraction_ok", actions[index].name());
                                    refreshKeySummaries();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
                case "menu":
                    AndroidUtils.showStringChoiceDialog(mActivity, preference.getTitle().toString(), temp,
                            Arrays.binarySearch(actions, AppPreferences.getMenuAction()), new StringChoiceCallback() {
                                @Override
                                public void onChoice(int index, String value) {
                                    AppPreferences.putString2("modeplayeraction_menu", actions[index].name());
                                    refreshKeySummaries();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
                // The six key entries are removed only after confirmation, which leaves
                // AppPreferences to supply its values for absent keys; the summaries are then read
                // again.
                case "reset":
                    AndroidUtils.showConfirmDialogRes(mActivity, R.string.settings_internalplayer_remotecontrol_reset,
                            R.string.settings_internalplayer_remotecontrol_reset_description, R.string.yes, R.string.cancel, new ConfirmCallback() {
                                @Override
                                public void onExit() {
                                    AppPreferences.remove2("modeplayeraction_ok");
                                    AppPreferences.remove2("modeplayeraction_menu");
                                    AppPreferences.remove2("modeplayeraction_left");
                                    AppPreferences.remove2("modeplayeraction_right");
                                    AppPreferences.remove2("modeplayeraction_up");
                                    AppPreferences.remove2("modeplayeraction_dwn");
                                    refreshKeySummaries();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
            }
            return true;
        }

        @Override
        public void onCreate(Bundle paramBundle)
        {
            super.onCreate(paramBundle);
            addPreferencesFromResource(R.xml.preference_touch_player_remotecontrolaction);
            styleCategories();
        }

        @Override
        public void onResume()
        {
            super.onResume();
            ActionBar a = ((AppCompatActivity) getActivity()).getSupportActionBar();
            a.setTitle(R.string.settings_internalplayer_remotecontrol);
            a.setSubtitle(R.string.settings_internalplayer_remotecontrol_description);
            refreshKeySummaries();
        }

        /**
         * Rewrites each key's summary with the label of its current action. It is called on resume
         * and after every choice or reset.
         */
        public final void refreshKeySummaries()
        {
            final Context mContext = getActivity();
            findPreference("ok").setSummary(AppPreferences.getOkAction().getLabel(mContext));
            findPreference("menu").setSummary(AppPreferences.getMenuAction().getLabel(mContext));
            findPreference("left").setSummary(AppPreferences.getLeftKeyAction().getLabel(mContext));
            findPreference("right").setSummary(AppPreferences.getRightKeyAction().getLabel(mContext));
            findPreference("up").setSummary(AppPreferences.getUpKeyAction().getLabel(mContext));
            findPreference("down").setSummary(AppPreferences.getDownKeyAction().getLabel(mContext));
        }
    }

    /**
     * Screen that assigns player actions to two swipe directions and to taps in four screen
     * quadrants at two levels, numbered 1 and 2, and holds checkboxes for the brightness and
     * volume gestures.
     */
    public static class TouchActionFragment
            extends BasePreferenceFragment
            implements Preference.OnPreferenceChangeListener {

        @Override
        public boolean onPreferenceTreeClick(Preference preference)
        {
            final FragmentActivity mActivity = getActivity();
            // The same seven choices and the same ordering rule for binarySearch apply as on the
            // remote control screen.
            final PlayerAction[] actions = new PlayerAction[]{
                    PlayerAction.none,
                    PlayerAction.listchannels,
                    PlayerAction.controls,
                    PlayerAction.info,
                    PlayerAction.channel_up,
                    PlayerAction.channel_down,
                    PlayerAction.close};
            final String[] temp = PlayerAction.getLabels(mActivity, actions);

            switch (preference.getKey())
            {
                case "swipe_left":
                    AndroidUtils.showStringChoiceDialog(mActivity, preference.getTitle().toString(), temp,
                            Arrays.binarySearch(actions, AppPreferences.getSwipeLeftAction()), new StringChoiceCallback() {
                                @Override
                                public void onChoice(int index, String value) {
                                    AppPreferences.putString2("modeplayeraction_touch_swipeleft", actions[index].name());
                                    refreshTouchSummaries();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
                case "swipe_right":
                    AndroidUtils.showStringChoiceDialog(mActivity, preference.getTitle().toString(), temp,
                            Arrays.binarySearch(actions, AppPreferences.getSwipeRightAction()), new StringChoiceCallback() {
                                @Override
                                public void onChoice(int index, String value) {
                                    AppPreferences.putString2("modeplayeraction_touch_swiperight", actions[index].name());
                                    refreshTouchSummaries();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
                case "leftup1":
                case "leftdown1":
                case "rightup1":
                case "rightdown1":
                case "leftup2":
                case "leftdown2":
                case "rightup2":
                case "rightdown2":
                    // Falls back to none if parsing the key or reading the stored value throws, so
                    // the dialog still opens.
                    PlayerAction action = PlayerAction.none;
                    try {
                        // The key is a quadrant name followed by a number, e.g. "leftup1"
                        ScreenQuadrant quadrant = ScreenQuadrant.leftup;
                        // valueOf needs the letters to match a constant name exactly; on any
                        // mismatch the stack trace is printed and leftup is kept.
                        String quadrantName = TextUtil.keepLetters(preference.getKey());
                        try {
                            quadrant = ScreenQuadrant.valueOf(quadrantName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Collects digits, dots and commas from the key; "rightdown2" gives "2",
                        // which parseInt turns into 2. A dot or comma would make parseInt throw,
                        // and the outer catch then leaves the action as none.
                        StringBuilder strNumber = new StringBuilder();
                        for (int x = 0; x < preference.getKey().length(); x++)
                            if (Character.isDigit(preference.getKey().charAt(x)) || preference.getKey().charAt(x) == '.' || preference.getKey().charAt(x) == ',')
                                strNumber.append(preference.getKey().charAt(x));
                        // Reads the current action for the parsed quadrant and level so the dialog
                        // can preselect it.
                        action = AppPreferences.getTouchAction(quadrant, Integer.parseInt(strNumber.toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AndroidUtils.showStringChoiceDialog(mActivity, preference.getTitle().toString(), temp,
                            Arrays.binarySearch(actions, action), new StringChoiceCallback() {
                                @Override
                                public void onChoice(int index, String value) {
                                    // The storage key is the prefix plus the preference key
                                    // itself, e.g. "modeplayeraction_touch_leftdown1".
                                    AppPreferences.putString2("modeplayeraction_touch_" + preference.getKey(), actions[index].name());
                                    refreshTouchSummaries();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
                // After confirmation, removes the eight quadrant entries through buildTouchKey,
                // both gesture checkboxes and both swipe entries, then re-reads everything.
                case "reset":
                    AndroidUtils.showConfirmDialogRes(mActivity, R.string.settings_internalplayer_touchaction_reset,
                            R.string.settings_internalplayer_touchaction_reset_description, R.string.yes, R.string.cancel, new ConfirmCallback() {
                                @Override
                                public void onExit() {
                                    AppPreferences.remove2(AppPreferences.buildTouchKey(ScreenQuadrant.leftup, 1));
                                    AppPreferences.remove2(AppPreferences.buildTouchKey(ScreenQuadrant.leftdown, 1));
                                    AppPreferences.remove2(AppPreferences.buildTouchKey(ScreenQuadrant.rightup, 1));
                                    AppPreferences.remove2(AppPreferences.buildTouchKey(ScreenQuadrant.rightdown, 1));
                                    AppPreferences.remove2(AppPreferences.buildTouchKey(ScreenQuadrant.leftup, 2));
                                    AppPreferences.remove2(AppPreferences.buildTouchKey(ScreenQuadrant.leftdown, 2));
                                    AppPreferences.remove2(AppPreferences.buildTouchKey(ScreenQuadrant.rightup, 2));
                                    AppPreferences.remove2(AppPreferences.buildTouchKey(ScreenQuadrant.rightdown, 2));
                                    AppPreferences.remove2("allow_brightness");
                                    AppPreferences.remove2("allow_volume");
                                    AppPreferences.remove2("modeplayeraction_touch_swipeleft");
                                    AppPreferences.remove2("modeplayeraction_touch_swiperight");
                                    refreshTouchSummaries();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    break;
            }
            return true;
        }

        @Override
        public void onCreate(Bundle paramBundle)
        {
            super.onCreate(paramBundle);
            addPreferencesFromResource(R.xml.preference_touch_player_touchaction);
            styleCategories();
            findPreference("allow_brightness").setOnPreferenceChangeListener(this);
            findPreference("allow_volume").setOnPreferenceChangeListener(this);
        }

        /**
         * Writes the checkbox value to AppPreferences itself and returns false, so the framework
         * does not apply the change; the checkbox is then set from the stored value by
         * refreshTouchSummaries.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue)
        {
            switch (preference.getKey())
            {
                case "allow_volume":
                    AppPreferences.putBoolean2("allow_volume", (Boolean) newValue);
                    break;
                case "allow_brightness":
                    AppPreferences.putBoolean2("allow_brightness", (Boolean) newValue);
                    break;
            }
            refreshTouchSummaries();
            return false;
        }

        @Override
        public void onResume()
        {
            super.onResume();
            ActionBar a = ((AppCompatActivity) getActivity()).getSupportActionBar();
            a.setTitle(R.string.settings_internalplayer_touchaction);
            a.setSubtitle(R.string.settings_internalplayer);
            refreshTouchSummaries();
        }

        /**
         * Fills the summaries for all eight quadrant taps and both swipes, and sets the two
         * gesture checkboxes, which default to checked when nothing is stored.
         */
        public final void refreshTouchSummaries()
        {
            final Context mContext = getActivity();
            findPreference("leftup1").setSummary(AppPreferences.getTouchAction(ScreenQuadrant.leftup, 1).getLabel(mContext));
            findPreference("leftdown1").setSummary(AppPreferences.getTouchAction(ScreenQuadrant.leftdown, 1).getLabel(mContext));
            findPreference("rightup1").setSummary(AppPreferences.getTouchAction(ScreenQuadrant.rightup, 1).getLabel(mContext));
            findPreference("rightdown1").setSummary(AppPreferences.getTouchAction(ScreenQuadrant.rightdown, 1).getLabel(mContext));
            findPreference("leftup2").setSummary(AppPreferences.getTouchAction(ScreenQuadrant.leftup, 2).getLabel(mContext));
            findPreference("leftdown2").setSummary(AppPreferences.getTouchAction(ScreenQuadrant.leftdown, 2).getLabel(mContext));
            findPreference("rightup2").setSummary(AppPreferences.getTouchAction(ScreenQuadrant.rightup, 2).getLabel(mContext));
            findPreference("rightdown2").setSummary(AppPreferences.getTouchAction(ScreenQuadrant.rightdown, 2).getLabel(mContext));
            findPreference("swipe_left").setSummary(AppPreferences.getSwipeLeftAction().getLabel(mContext));
            findPreference("swipe_right").setSummary(AppPreferences.getSwipeRightAction().getLabel(mContext));
            ((CheckBoxPreference) findPreference("allow_brightness")).setChecked(AppPreferences.getBoolean2("allow_brightness", true));
            ((CheckBoxPreference) findPreference("allow_volume")).setChecked(AppPreferences.getBoolean2("allow_volume", true));
        }
    }

}
