/*
 * Immutable sign-in settings: an account, requested scopes, per-Api options, two names and
 * SignInOptions. The Builder gathers the account, scopes, names and options and calls the
 * constructor with no options map, zero, no View and useDefaultAccount false. The constructor
 * wraps the collections read-only and derives allScopes starting from a copy of scopes.
 */
package signin.internal;

import android.accounts.Account;
import android.view.View;

import collection.CompactSet;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.signin.SignInOptions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ClientSettings {
    public final Account account;
    public final String accountName;
    public final Map<Api<?>, ApiOptions> apiOptions;
    public final Set<Scope> allScopes;
    public final String className;
    public final Set<Scope> scopes;
    public Integer sessionId;
    public final SignInOptions signInOptions;
    public final boolean useDefaultAccount;

    public static final class ApiOptions {
    }

    public static final class Builder {
        public Account account;
        public String clientName;
        public String packageName;
        public CompactSet<Scope> scopes;
        public SignInOptions signInOptions = SignInOptions.DEFAULT;

        /**
         * A null map is passed here, so the constructor substitutes an empty map, the loop never
         * runs, and allScopes holds exactly the builder's scopes, or nothing if they are null.
         */
        public final ClientSettings build() {
            return new ClientSettings(this.account, this.scopes, null, 0, null, this.clientName, this.packageName, this.signInOptions, false);
        }
    }

    public ClientSettings(Account account, Set<Scope> set, Map<Api<?>, ApiOptions> map, int i, View view, String str, String str2, SignInOptions signInOptions, boolean z) {
        this.account = account;
        // A null set becomes the empty set. Otherwise the caller's set is wrapped as a read-only
        // view, so later changes to it still show through scopes.
        this.scopes = set == null ? Collections.emptySet() : Collections.unmodifiableSet(set);
        if (map == null) {
            map = Collections.emptyMap();
        }
        this.apiOptions = map;
        this.className = str;
        this.accountName = str2;
        this.signInOptions = signInOptions;
        this.useDefaultAccount = z;
        // Copying into a fresh HashSet keeps allScopes separate from the caller's set and from the
        // scopes view.
        HashSet hashSet = new HashSet(this.scopes);
        Iterator<ApiOptions> it = this.apiOptions.values().iterator();
        while (it.hasNext()) {
            it.next();
            // ApiOptions holds no scopes, so a null collection is passed here
            hashSet.addAll(null);
        }
        this.allScopes = Collections.unmodifiableSet(hashSet);
    }
}
