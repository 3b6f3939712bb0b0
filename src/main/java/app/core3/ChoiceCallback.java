/*
 * Receives the outcome of a choice dialog: either an int choice or a cancellation.
 */
package app.core3;

public interface ChoiceCallback {
    void onCancel();
    void onChoice(int index);
}
