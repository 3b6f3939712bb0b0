/*
 * Abstract base with a single no-argument hook, onComplete, for subclasses to implement.
 */
package app.api.internal;

public abstract class ActionCallback {
    public abstract void onComplete();
}
