/*
 * Declares one callback, onTrigger, taking no arguments and returning nothing.
 */
package app.callback;

public interface TriggerCallback {
    void onTrigger();
}
