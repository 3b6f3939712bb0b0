/*
 * An abstract Service, targeted at API 19, that declares only static state. That state is a logger
 * with a fixed tag, a notification id taken from resources, a shared lock object and a started
 * flag that begins false.
 */
package app.cast.parcel;

import android.annotation.TargetApi;
import android.app.Service;

import com.seltelor.lazyiptvdeluxe.R;

import cast.session.CastLogger;

import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(19)
public abstract class RemoteDisplayService extends Service {
    public static final CastLogger LOGGER =
            new CastLogger("CastRemoteDisplayLocalService");
    public static final int NOTIFICATION_ID;
    public static final Object LOCK;
    public static AtomicBoolean STARTED;

    static {
        NOTIFICATION_ID = R.id.cast_notification_id;
        LOCK = new Object();
        STARTED = new AtomicBoolean(false);
    }
}
