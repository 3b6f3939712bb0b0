/*
 * Binder interface with three sign-in operations, each taking a SignInCallback and the
 * GoogleSignInOptions to apply, and each declared to throw RemoteException.
 */
package signin;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public interface SignInService extends IInterface {

  void signIn(SignInCallback callback, GoogleSignInOptions options) throws RemoteException;

  void signOut(SignInCallback callback, GoogleSignInOptions options) throws RemoteException;

  void revokeAccess(SignInCallback callback, GoogleSignInOptions options) throws RemoteException;

}
