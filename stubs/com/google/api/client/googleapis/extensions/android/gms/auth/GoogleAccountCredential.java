/*
 * Stand-in for google-api-client-android's GoogleAccountCredential, part of the Google sign-in
 * stand-in (stubs/com/google/android/gms/auth/api/signin). The real credential asks Google Play
 * services for an OAuth token. This one signs each request with a local bearer token that names
 * the selected account ("local:" + account name), which the Drive stand-in (stubs/standin) uses to
 * keep each account's files apart.
 */
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.util.Collection;

public class GoogleAccountCredential implements HttpRequestInitializer {

    private final Context context;
    private final String scope;
    private Account selectedAccount;

    private GoogleAccountCredential(Context context, String scope) {
        this.context = context;
        this.scope = scope;
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(context, "oauth2: " + String.join(" ", scopes));
    }

    public GoogleAccountCredential setSelectedAccount(Account account) {
        selectedAccount = account;
        return this;
    }

    public Account getSelectedAccount() {
        return selectedAccount;
    }

    public String getScope() {
        return scope;
    }

    public String getToken() {
        return "local:" + (selectedAccount != null ? selectedAccount.name : "");
    }

    @Override
    public void initialize(HttpRequest request) {
        request.getHeaders().setAuthorization("Bearer " + getToken());
    }
}
