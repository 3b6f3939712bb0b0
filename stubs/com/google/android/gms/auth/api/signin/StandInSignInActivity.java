/*
 * The sign-in screen of the Google sign-in stand-in (see GoogleSignIn here). It signs in the account
 * named by the intent extra "account" (default "user@localhost") on this install and returns
 * RESULT_OK with that name, as the real sign-in returns to the app's onActivityResult.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StandInSignInActivity extends Activity {

    public static final String EXTRA_ACCOUNT = "account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(EXTRA_ACCOUNT);
        if (name == null) name = "user@localhost";
        GoogleSignIn.prefs(this).edit().putString(GoogleSignIn.KEY_ACCOUNT, name).commit();
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, name));
        finish();
    }
}
