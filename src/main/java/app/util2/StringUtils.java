/*
 * isBlank is true for null, empty or whitespace-only strings.
 */
package app.util2;

import java.util.regex.Pattern;

public class StringUtils {
	static {
		Pattern.compile("\\$\\{(.*?)\\}");
	}

	
 	public static boolean isBlank(String s) {
    	return s == null || s.trim().isEmpty();
    }
}
