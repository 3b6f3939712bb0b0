/*
 * Binder interface that adds a work account, either by Account or by name and each with an
 * AccountCallback, or sets whether work accounts are enabled; every call may throw
 * RemoteException.
 */
package app.auth.account;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

public interface WorkAccountService extends IInterface {
    void addAccount(AccountCallback accountCallback, Account account) throws RemoteException;

    void addAccountByName(AccountCallback accountCallback, String name) throws RemoteException;

    void setWorkAccountEnabled(boolean enabled) throws RemoteException;
}
