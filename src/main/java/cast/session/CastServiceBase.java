/*
 * A marker type over IInterface, used for the listener registration passed to CastStatusService.
 */
package cast.session;

import android.os.IInterface;

public interface CastServiceBase
		extends IInterface {
}
