/*
 * Wraps android.util.Log with a fixed tag and an optional prefix placed before each message. Debug
 * lines are written only when the tag is at most 23 characters and Log.isLoggable enables DEBUG
 * for it. Error and warning lines are written whenever called. Messages go through String.format
 * with Locale.ROOT only when arguments are supplied.
 */
package cast.session;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import app.cast.parcel2.ParcelUtils;

public class CastLogger {
    public final String tag;
    public String logPrefix;
    public final boolean tagValid;

    public CastLogger(String tag) {
        ParcelUtils.checkNotEmptyWithMessage(tag, "The log tag cannot be null or empty.");
        this.tag = tag;
        // Older Android releases make Log.isLoggable throw for tags over 23 characters, so a
        // longer tag just turns debug output off.
        tagValid = tag.length() <= 23;
    }

    public final boolean isDebugLoggable() {
        return tagValid && Log.isLoggable(tag, Log.DEBUG);
    }

    public void logDebug(String format, Object... args) {
        if (isDebugLoggable())
            Log.d(tag, formatMessage(format, args));
    }

    public void logDebugWithThrowable(Throwable throwable, String format, Object... args) {
        if (isDebugLoggable())
            Log.d(tag, formatMessage(format, args), throwable);
    }

    public void logError(String format, Object... args) {
        Log.e(tag, formatMessage(format, args));
    }

    public void logWarning(String format, Object... args) {
        Log.w(tag, formatMessage(format, args));
    }

    public final String formatMessage(String format, Object... args) {
        // With no arguments the format string is used as is, so a literal % in it cannot raise a
        // format exception.
        if (args.length != 0)
            format = String.format(Locale.ROOT, format, args);
        if (TextUtils.isEmpty(logPrefix)) return format;
        String str1 = String.valueOf(logPrefix);
        String str2 = String.valueOf(format);
        if (str2.length() == 0) return new String(str1);
        return str1.concat(str2);
    }
}
