/*
 * Empty interface extending IInterface, adding no methods of its own.
 */
package app.cast.session;

import android.os.IInterface;

public interface MediaSessionEvents extends IInterface {
}
