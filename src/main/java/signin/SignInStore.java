/*
 * Process-wide holder of the current sign-in account and options, loaded from SignInStorage once,
 * when the single instance is built. clear() empties the storage preferences under the storage
 * lock and then drops both cached fields.
 */
package signin;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInStore {

  public static SignInStore instance;

  public SignInStorage storage;
  public GoogleSignInAccount account;
  public GoogleSignInOptions options;

  public SignInStore(Context context) {
    storage = SignInStorage.getInstance(context);
    account = storage.getAccount();
    options = storage.getOptions();
  }

  public static SignInStore getInstance(Context context) {
    synchronized (SignInStore.class) {
      // Building from the application context keeps the singleton from holding an activity or
      // other short-lived context.
      Context applicationContext = context.getApplicationContext();
      synchronized (SignInStore.class) {
        if (instance == null) {
          instance = new SignInStore(applicationContext);
        }
      }
    }
    return instance;
  }

  public synchronized void clear() {
    SignInStorage storage = this.storage;
    // Wipe the persisted sign-in data while holding the storage lock
    storage.lock.lock();
    try {
      storage.preferences.edit().clear().apply();
    } finally {
      storage.lock.unlock();
    }
    // The cached fields are nulled after the wipe so this object matches the now-empty storage.
    account = null;
    options = null;
  }

}
