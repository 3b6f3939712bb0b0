/*
 * Stand-in for play-services-auth's GoogleSignIn. The real sign-in runs in Google Play services,
 * which these machines lack. This plain stand-in keeps the signed-in account in the app's own data
 * (shared preferences "google_signin_standin"), so each install has its own sign-in, and offers the
 * calls the app makes: getClient (sign-in intent, sign-out) and getLastSignedInAccount.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class GoogleSignIn {

    static final String PREFS = "google_signin_standin";
    static final String KEY_ACCOUNT = "account";

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The signed-in account, or null when nobody has signed in on this install. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = prefs(context).getString(KEY_ACCOUNT, null);
        return name == null ? null : GoogleSignInAccount.fromAccount(new Account(name, "com.google"));
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
