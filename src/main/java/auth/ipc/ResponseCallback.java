/*
 * Declares a callback interface that adds nothing beyond IInterface's asBinder.
 */
package auth.ipc;

import android.os.IInterface;

public interface ResponseCallback extends IInterface
{
	
}
