/*
 * Holds one shared, reassignable zzg instance, built with a null argument.
 */
package ipc.base;

import com.google.android.gms.internal.common.zzg;

public final class SharedDefaults {
	public static volatile zzg defaultInstance = new zzg(null);
}
