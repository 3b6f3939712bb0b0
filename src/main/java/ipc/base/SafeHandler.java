/*
 * Handler subclass that only forwards its constructors to Handler. It marks dispatchMessage final,
 * so subclasses cannot override message dispatch.
 */
package ipc.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SafeHandler extends Handler {
	
	private static volatile MarkerInterface handlerMarker;

	public SafeHandler() {
		super();
	}

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}

	public SafeHandler(Looper looper) {
		super(looper);
	}

	public SafeHandler(Looper looper, Callback cb) {
		super(looper, cb);
	}
}
