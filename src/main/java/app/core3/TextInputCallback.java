/*
 * Receives the text the user submitted in an input dialog, or a cancellation.
 */
package app.core3;

public interface TextInputCallback {
    void onCancel();
    void onSubmit(String input);
}
