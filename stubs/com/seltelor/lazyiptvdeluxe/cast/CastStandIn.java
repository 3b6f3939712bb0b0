/*
 * Stand-in for a Cast device and the Play-services side of casting, which this machine cannot
 * have (CastContext, its sessions and RemoteMediaClient need Google Play services). It publishes
 * one device as a media route with the Cast category of the receiver that the app's options
 * provider (the manifest's OPTIONS_PROVIDER_CLASS_NAME) names, so the app's route chooser lists it.
 * Choosing it starts a session that accepts the media the app loads and reports what it holds
 * (session.getMediaInfo()). CastSessions takes it when Play services are missing.
 */
package com.seltelor.lazyiptvdeluxe.cast;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.OptionsProvider;

import java.util.ArrayList;

public class CastStandIn extends CastSessions {

    public static final String ROUTE_ID = "cast-stand-in";

    public final MediaRouteSelector selector;
    public final ArrayList<Listener> listeners = new ArrayList<>();
    /** The running session, null while no route is chosen. */
    public Session session;

    public CastStandIn(Context context) throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        OptionsProvider options = (OptionsProvider) Class.forName(
                info.metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY)).newInstance();
        String category = CastMediaControlIntent.categoryForCast(options.getCastOptions(context).getReceiverApplicationId());
        selector = new MediaRouteSelector.Builder().addControlCategory(category).build();
        IntentFilter filter = new IntentFilter();
        filter.addCategory(category);
        MediaRouter.getInstance(context).addProvider(new Device(context, filter));
    }

    @Override
    public MediaRouteSelector getRouteSelector() {
        return selector;
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** The device: one route; selecting it starts a session, unselecting ends it. */
    public class Device extends MediaRouteProvider {
        public Device(Context context, IntentFilter filter) {
            super(context);
            MediaRouteDescriptor route = new MediaRouteDescriptor.Builder(ROUTE_ID, "Cast stand-in")
                    .addControlFilter(filter)
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                    .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                    .setEnabled(true)
                    .build();
            setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(route).build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return new RouteController() {
                @Override
                public void onSelect() {
                    session = new Session();
                    for (Listener listener : new ArrayList<>(listeners)) {
                        listener.onSessionStarted(session);
                    }
                }

                @Override
                public void onUnselect(int reason) {
                    session = null;
                }
            };
        }
    }

    /** Holds what the app loaded into it. */
    public static class Session implements MediaLoader {
        public MediaLoadRequestData loaded;

        @Override
        public void load(MediaLoadRequestData request) {
            loaded = request;
        }

        public MediaInfo getMediaInfo() {
            return loaded != null ? loaded.getMediaInfo() : null;
        }
    }
}
