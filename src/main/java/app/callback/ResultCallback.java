/*
 * Declares one callback, onResult, that receives a single untyped Object value.
 */
package app.callback;

public interface ResultCallback {
    void onResult(Object data);
}
