/*
 * Declares a marker interface whose only requirement, inherited from IInterface, is asBinder.
 */
package app.collect;

import android.os.IInterface;

public interface CastMarker extends IInterface
{
    
}
