/*
 * Runnable that carries a channel, a namespace and a message text. When run, it finds the callback
 * stored for that namespace in the channel's zzex.zzej table.
 */
package app.cast.parcel;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.zzak;
import com.google.android.gms.cast.zzax;

public final class MessageDispatchTask implements Runnable
{
    public final zzax channel;
    public final String namespace;
    public final String message;

    public MessageDispatchTask(zzax channel, String namespace, String message) {
        this.channel = channel;
        this.namespace = namespace;
        this.message = message;
    }

    // Hands the message to the callback registered for its namespace, or logs that it was dropped.
    @Override
    public final void run()
    {
        zzax source = channel;
        String ns = namespace;
        String text = message;
        Cast.MessageReceivedCallback callback;
        // The lock on zzej is held only for the lookup. The callback therefore runs outside it and
        // can register or remove callbacks without blocking on this thread.
        synchronized(source.zzex.zzej)
        {
            callback = source.zzex.zzej.get(ns);
        }
        if (callback != null)
        {
            callback.onMessageReceived(zzak.zzc(source.zzex), ns, text);
        }
        else
        {
            // Namespaces with no entry end up here. The message text is dropped and only the
            // namespace is logged.
            zzak.zzr().super__4("Discarded message for unknown namespace '%s'", ns);
        }
    }
}
