/*
 * A binder-style callback type with no methods of its own, handed to
 * CastDeviceService.registerCallback.
 */
package cast.session;

import android.os.IInterface;

public interface CastCallback extends IInterface {
}
