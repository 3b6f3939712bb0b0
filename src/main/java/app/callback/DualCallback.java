/*
 * Declares two no-argument callbacks, onDismiss and onAccept, each returning nothing.
 */
package app.callback;

public interface DualCallback {
    void onDismiss();
    void onAccept();
}
