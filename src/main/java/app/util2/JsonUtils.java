/*
 * Compares JSON values structurally and escapes strings for JSON text. jsonEquals walks objects
 * and arrays recursively, and escape rewrites special characters through a regex matcher.
 */
package app.util2;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
	public static final Pattern unescapePattern = Pattern.compile("\\\\.");
	/**
	 * Matches every character that escape rewrites: backslash, quote, slash, backspace, form feed,
	 * newline, carriage return and tab.
	 */
	public static final Pattern escapePattern = Pattern.compile("[\\\\\"/\b\f\n\r\t]");

	public static boolean jsonEquals(Object a, Object b) {
		if (a==null && b==null) return true;
		if (a==null ^ b == null) return false;
		if (a instanceof JSONObject && b instanceof JSONObject) {
			JSONObject o1=(JSONObject) a;
			JSONObject o2=(JSONObject) b;
			// Equal key counts, plus every key of o1 present and equal in o2, imply identical key
			// sets, so no reverse pass is needed.
			if (o1.length()!=o2.length()) return false;
			Iterator<String> iterator=o1.keys();
			while (iterator.hasNext()) {
				String key=iterator.next();
				if (!o2.has(key)) return false;
				try {
					if (!jsonEquals(o1.get(key), o2.get(key))) return false;
				} catch (JSONException e) {
					return false;
				}
			}
			return true;
		} else
			if (a instanceof JSONArray && b instanceof JSONArray) {
				JSONArray o1=(JSONArray) a;
				JSONArray o2=(JSONArray) b;
				if (o1.length()!=o2.length()) return false;
				for (int i=0; i<o1.length(); i++)
					try {
						if (!jsonEquals(o1.get(i), o2.get(i))) return false;
					} catch (JSONException e) {
						return false;
					}
				return true;
			}	
		// Leaves and mixed types fall back to equals. For example, Integer 1 against Long 1 is
		// unequal, and an object against an array is false.
		return a.equals(b);	
	}
	
	public static String escape(String input) {
        if (!TextUtils.isEmpty(input)) {
            Matcher matcher = escapePattern.matcher(input);
            StringBuffer escaped = null;

            // The buffer is created on the first match only, so input with nothing to escape is
            // returned as the same instance.
            while (matcher.find()) {
                if (escaped == null) {
                    escaped = new StringBuffer();
                }

                switch (matcher.group().charAt(0)) {
                    case '\b':
                        matcher.appendReplacement(escaped, "\\\\b");
                        break;

                    case '\f':
                        matcher.appendReplacement(escaped, "\\\\f");
                        break;

                    case '\n':
                        matcher.appendReplacement(escaped, "\\\\n");
                        break;

                    case '\r':
                        matcher.appendReplacement(escaped, "\\\\r");
                        break;

                    case '\t':
                        matcher.appendReplacement(escaped, "\\\\t");
                        break;

                    case '\"':
                        // Replacements are escaped again for appendReplacement, which treats
                        // backslash specially; this literal outputs a backslash followed by a
                        // quote.
                        matcher.appendReplacement(escaped, "\\\\\\\"");
                        break;

                    case '\\':
                        matcher.appendReplacement(escaped, "\\\\\\\\");
                        break;

                    case '/':
                        matcher.appendReplacement(escaped, "\\\\/");
                        break;
                }
            }

            if (escaped != null) {
                // appendTail copies the text that follows the last match.
                matcher.appendTail(escaped);
                input = escaped.toString();
            }
        }

        return input;
    }

}
