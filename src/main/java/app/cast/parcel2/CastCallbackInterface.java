/*
 * Declares a marker binder interface that adds no methods to IInterface.
 */
package app.cast.parcel2;

import android.os.IInterface;

public interface CastCallbackInterface extends IInterface {
}
