/*
 * Receives a string choice with its position, or a cancellation.
 */
package app.core3;

public interface StringChoiceCallback {
    void onCancel();
    void onChoice(int index, String value);
}
