/*
 * A base class for a message channel bound to one namespace, which is validated before any field
 * is set. Subclasses override the receive and completion hooks. Outgoing messages and request ids
 * go through the MessageSink that setSink attaches. With no sink attached, both sending and asking
 * for an id log an error instead of throwing, and the id request returns 0.
 */
package cast.session;

import android.text.TextUtils;

public class CastChannel {
    private final String namespace;
    private MessageSink sink;

    public final CastLogger logger;

    public CastChannel(String namespace, String logTag, String instanceId) {
        CastNamespaces.validate(namespace);
        this.namespace = namespace;
        logger = new CastLogger(logTag);
        setSessionLabel(null);
    }

    public final String getNamespace() {
        return namespace;
    }

    public void onMessageReceived(String message) {
    }

    public void onRequestCompleted(long requestId, int resultCode) {
    }

    // Not meant to be called on the base class
    public void onSinkDisconnected() {
        throw null;
    }

    public final void setSessionLabel(String label) {
        // A null or empty label leaves the current prefix as it was. A label such as abc makes
        // each later log line start with "[abc] ".
        if (!TextUtils.isEmpty(label))
            logger.logPrefix = TextUtils.isEmpty(label) ? null : String.format("[%s] ", label);
    }

    public final void setSink(MessageSink sink) {
        this.sink = sink;
        // Passing null runs the onSinkDisconnected hook, which subclasses override.
        if (this.sink == null)
            onSinkDisconnected();
    }

    public final long nextRequestId() {
        if (sink != null)
            return sink.nextRequestId();
        logger.logError("Attempt to generate requestId without a sink", new Object[0]);
        return 0L;
    }

    public final void sendTextMessage(String message, long requestId, String senderAppId) throws IllegalStateException {
        if (sink != null)
            sink.sendMessage(namespace, message, requestId, null);
        else
            logger.logError("Attempt to send text message without a sink", new Object[0]);
    }
}
