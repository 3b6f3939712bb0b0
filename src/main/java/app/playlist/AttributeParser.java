/*
 * Splits an attribute string into name/value pairs. parse cuts tokens at spaces outside quotes and
 * drops the quote marks. addPair keeps a token only if it has text on both sides of its first '='.
 * So tvg-id="a b" x='c' gives (tvg-id, a b) and (x, c).
 */
package app.playlist;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;

public class AttributeParser {

    public AttributePairList pairs;

    /**
     * A token with no '=', or with '=' first, yields nothing, so bare words and the empty tokens
     * left by repeated spaces are dropped.
     */
    public final void addPair(String s) {
        int pos = s.indexOf('=');
        if (pos > 0) {
            String name = s.substring(0, pos).trim();
            String value = s.substring(pos + 1).trim();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                pairs.add(Pair.create(name, value));
            }
        }
    }

    /**
     * Each call clears and returns the same list, so a result from an earlier call is overwritten.
     */
    public AttributePairList parse(String line) {
        if (pairs == null) {
            pairs = new AttributePairList();
        } else {
            pairs.clear();
        }
        if (!TextUtils.isEmpty(line)) {
            StringBuilder buf = new StringBuilder();
            boolean inQuote = false;
            char quoteChar = 0;
            for (char c: line.toCharArray()) {
                if (c == ' ') {
                    if (inQuote) {
                        buf.append(c);
                    } else {
                        addPair(buf.toString());
                        buf = new StringBuilder();
                        inQuote = false;
                    }
                } else if ("'\"".indexOf(c) > -1 && (!inQuote || c == quoteChar)) {
                    inQuote = !inQuote;
                    quoteChar = c;
                } else {
                    buf.append(c);
                }
            }
            addPair(buf.toString());
        }
        return pairs;
    }

    public class AttributePairList extends ArrayList<Pair<String, String>> {
    }
}
