/*
 * Binder-style interface, as an IInterface, for looking up a flag by name as a boolean, int, long
 * or string; every call may throw RemoteException.
 */
package app.flags;

import android.os.IInterface;

public interface IFlagProvider extends IInterface {
  abstract boolean getBooleanFlagValue(final String name, final boolean en, final int source) throws android.os.RemoteException;
  abstract int getIntFlagValue(final String name, final int en, final int source) throws android.os.RemoteException;
  abstract long getLongFlagValue(final String name, final long en, final int source) throws android.os.RemoteException;
  abstract String getStringFlagValue(final String name, final String en, final int source) throws android.os.RemoteException;
}
