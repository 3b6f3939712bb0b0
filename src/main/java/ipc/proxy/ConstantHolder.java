/*
 * Exposes a constant defaultFlags, set to zero in a static initializer.
 */
package ipc.proxy;

public class ConstantHolder {

	public static final int defaultFlags;

	static {
		defaultFlags = 0;
		ConstantHolder.class.getClassLoader();
	}
}
