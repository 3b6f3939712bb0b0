/*
 * Reports nothing: report returns false in every case, and a null context only leads to an error
 * logged under the CrashUtils tag.
 */
package app.util2;

import android.content.Context;
import android.util.Log;

public final class CrashReporter {
	public static boolean report(Context context, Throwable fatalError) {
        try {
        	if (context == null) {
                throw new NullPointerException("null reference");
            }
        } catch (RuntimeException e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
        return false;
    }
}
