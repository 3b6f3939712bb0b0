package app.dialog;

import java.util.Set;

/**
 * The screen that shows a tag dialog; told the tags when they are saved.
 */
public interface ChipListHost {
    void onTagsSaved(Set<String> tags);
}
