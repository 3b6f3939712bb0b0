/*
 * Shared base for the settings screens: each subclass inflates its own XML and then calls
 * styleCategories, so every top-level category header gets a capitalised title and a layout picked
 * by platform level.
 */
package app.player.settings;

import android.os.Build;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.seltelor.lazyiptvdeluxe.R;

public class BasePreferenceFragment extends PreferenceFragmentCompat {

    // Upper-cases category titles and applies the touch category layout.
    public void styleCategories() {
        final PreferenceGroup preferenceGroup = getPreferenceScreen();
        int count = preferenceGroup.getPreferenceCount();
        // Only direct children of the root screen are visited, so a category nested inside another
        // group keeps its original title and layout.
        for (int i = 0; i < count; i++) {
            Preference preference = preferenceGroup.getPreference(i);
            if (preference instanceof PreferenceCategory) {
                preference.setTitle(preference.getTitle().toString().toUpperCase());
                // API 19 and below use the separate KitKat category layout, and everything newer
                // uses the regular one.
                if (Build.VERSION.SDK_INT <= 19)
                    preference.setLayoutResource(R.layout.touch_preference_category_kitkat);
                else
                    preference.setLayoutResource(R.layout.touch_preference_category);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {}
}
