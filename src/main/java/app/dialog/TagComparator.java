package app.dialog;

import java.util.Comparator;

/**
 * Orders tags for the tag dialogs alphabetically, ignoring case.
 */
public class TagComparator implements Comparator<String> {

    @Override
    public int compare(String first, String second) {
        return first.compareToIgnoreCase(second);
    }
}
