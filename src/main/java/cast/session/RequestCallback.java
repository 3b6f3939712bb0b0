/*
 * Receives the outcome of a tracked request, or notice that a newer request replaced it.
 */
package cast.session;

public interface RequestCallback {
    void onResult(long requestId, int statusCode, Object data);

    void onReplaced(long requestId);
}
