/*
 * Callback for a text dialog: onSelect gets a chosen chip's text, onConfirm the typed text.
 */
package app.dialog;

public interface TextSelectionListener {
    void onSelect(String item);
    void onConfirm(String text);
}
