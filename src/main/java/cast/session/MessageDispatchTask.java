/*
 * A Runnable that looks up the Cast.MessageReceivedCallback stored for its namespace in the
 * client's map and delivers the message to it. If no callback is stored, it logs a debug line and
 * drops the message.
 */
package cast.session;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.internal.zzn;

public final class MessageDispatchTask implements Runnable {
    public final zzn client;
    public final String namespace;
    public final String message;

    /**
     * Delivers a message to the callback registered for its namespace.
     */
    public MessageDispatchTask(zzn client, String namespace, String messageContent) {
        this.client = client;
        this.namespace = namespace;
        message = messageContent;
    }

    public final void run() {
        Cast.MessageReceivedCallback listener;
        // The lookup holds the map's own monitor, but the callback runs after the lock is
        // released, so a slow listener does not block other code that synchronizes on the map.
        synchronized (zzn.zzf(client)) {
            listener = (Cast.MessageReceivedCallback) zzn.zzf(client).get(namespace);
        }

        if (listener != null)
            listener.onMessageReceived(zzn.zzg(client), namespace, message);
        else
            zzn.zzbv().logDebug("Discarded message for unknown namespace '%s'", namespace);
    }
}
