/*
 * The outgoing side used by CastChannel: it supplies request ids and sends a message on a
 * namespace.
 */
package cast.session;

public interface MessageSink {
    long nextRequestId();

    void sendMessage(String namespace, String message, long requestId, String tag) throws IllegalStateException;
}
