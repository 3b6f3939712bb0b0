/*
 * Declares a remote interface for account queries. One call maps an AccountChangeEventsRequest to
 * its response; the rest return Bundles looked up by an Account or a String, and two of them also
 * take an extra Bundle. Every call declares RemoteException.
 */
package auth.ipc;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;

public interface AccountService extends IInterface {
	  AccountChangeEventsResponse listAccountChangeEvents(AccountChangeEventsRequest request) throws RemoteException;

      Bundle getBundleForAccount(Account paramAccount) throws RemoteException;

	  Bundle getBundleForPackage(String paramString) throws RemoteException;

      Bundle getTokenForAccount(Account paramAccount, String paramString, Bundle paramBundle)
			throws RemoteException;

      Bundle getTokenForPackage(String paramString, Bundle paramBundle)
			throws RemoteException;
}
