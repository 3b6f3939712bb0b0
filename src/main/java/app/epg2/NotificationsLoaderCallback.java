/*
 * Adapts a DualCallback to the loader: accepting reloads the notifications list, and dismissing
 * does nothing.
 */
package app.epg2;

import app.callback.DualCallback;

public class NotificationsLoaderCallback implements DualCallback {

    public final NotificationsLoader loader;

    public NotificationsLoaderCallback(NotificationsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAccept() {
        loader.loadNotifications();
    }

    @Override
    public void onDismiss() {}
}
