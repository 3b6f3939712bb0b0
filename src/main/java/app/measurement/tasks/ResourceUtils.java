/*
 * Static helpers: a lookup over parallel string arrays and two ways to read the "google_app_id"
 * string resource from a Context.
 */
package app.measurement.tasks;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import app.parcel.ResourceHelper;

import com.seltelor.lazyiptvdeluxe.R;

public final class ResourceUtils {

    /**
     * Returns the value at the first index whose key equals string, with two nulls counting as
     * equal. Only the first min(length) pairs are checked, so keys {"a","b","c"} with values
     * {"1","2"} give null for "c".
     */
    public static String lookupValue(String string, String[] strArr, String[] strArr2) {
        int min = Math.min(strArr.length, strArr2.length);
        for (int i = 0; i < min; i++) {
            String string2 = strArr[i];
            if ((string == null && string2 == null) || (string != null && string.equals(string2))) {
                return strArr2[i];
            }
        }
        return null;
    }

    @Deprecated
    public static String getGoogleAppId(Context context, String str) {
        try {
            if (context == null) {
                // This NullPointerException is not caught, because the catch only handles
                // Resources.NotFoundException.
                throw new NullPointerException("null reference");
            }
            Resources resources = context.getResources();
            int identifier = resources.getIdentifier("google_app_id", "string",
                    resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue));
            if (identifier != 0) {
                return resources.getString(identifier);
            }
            return null;
        } catch (Resources.NotFoundException unused) {
            return null;
        }
    }

    public static String getGoogleAppIdOrDefault(Context context, String str, String keys) {
        if (context == null) {
            throw new NullPointerException("null reference");
        }
        Resources resources = context.getResources();
        // A null or empty keys value is replaced by the result of
        // ResourceHelper.resolvePackageName for this context.
        if (TextUtils.isEmpty(keys)) {
            keys = ResourceHelper.resolvePackageName(context);
        }
        return ResourceHelper.getStringByName("google_app_id", resources, keys);
    }
}
