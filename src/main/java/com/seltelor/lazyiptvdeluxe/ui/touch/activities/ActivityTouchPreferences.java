/*
 * Shows the settings screens, starting with the main preferences fragment on first creation, under
 * a toolbar titled with the capitalised settings string. Later screens stack up, so back and the
 * toolbar up arrow both go back one screen.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.seltelor.lazyiptvdeluxe.R;

import app.player.settings.MainPreferencesFragment;

import app.core3.TextUtil;

import androidx.fragment.app.Fragment;

public class ActivityTouchPreferences extends ActivityTouchBase {

    // The first screen replaces the content; later screens are put on the back stack
    public void showFragment(Fragment newFragment) {
        // With no fragment yet, the first screen goes in without a back-stack entry, so back on it
        // leaves the activity.
        if (getSupportFragmentManager().getFragments().size() == 0) {
            FragmentTransaction transactionBuilder = getSupportFragmentManager().beginTransaction();
            transactionBuilder.replace(R.id.content, newFragment, null);
            transactionBuilder.commit();
        } else {
            FragmentTransaction transactionBuilder = getSupportFragmentManager().beginTransaction();
            transactionBuilder.replace(R.id.content, newFragment, null);
            // Throws rather than committing without the back-stack entry.
            // An unnamed entry, so back pops one preference screen at a time.
            transactionBuilder.addToBackStack(null);
            transactionBuilder.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_preference);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(TextUtil.capitalize(getResources().getString(R.string.settings)));
        if (savedInstanceState == null)
            showFragment(new MainPreferencesFragment());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the up arrow through back handling, so it pops one preference screen or closes the
        // activity on the first screen.
        onBackPressed();
        return true;
    }

    @Override
    public boolean isTouchDevice() {
        // Always reports false to the base class, whatever the device.
        return false;
    }
}
