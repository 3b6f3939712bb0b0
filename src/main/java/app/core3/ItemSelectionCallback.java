/*
 * Receives a selected item as both its position and its text.
 */
package app.core3;

public interface ItemSelectionCallback {
    void onItemSelected(int index, String item);
}
