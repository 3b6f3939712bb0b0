package com.seltelor.lazyiptvdeluxe.cast;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.HashMap;

/**
 * Where the app's cast code meets the Cast framework: the routes the chooser lists, and the
 * sessions a chosen route starts, into which the app loads its media. With Google Play services
 * these are CastContext's (its merged selector, its session manager, a session's
 * RemoteMediaClient). Without them CastContext cannot exist, and the class named STAND_IN (in
 * stubs/, found by name so that a build with Play services needs nothing from there) takes the part
 * of the Cast device and Play services.
 */
public abstract class CastSessions {

    public static final String STAND_IN = "com.seltelor.lazyiptvdeluxe.cast.CastStandIn";

    /** A started session as the app sees it: something to load media into. */
    public interface MediaLoader {
        void load(MediaLoadRequestData request);
    }

    /** Hears each session that starts or resumes. */
    public interface Listener {
        void onSessionStarted(MediaLoader session);
    }

    public abstract MediaRouteSelector getRouteSelector();

    public abstract void addListener(Listener listener);

    public abstract void removeListener(Listener listener);

    public static CastSessions instance;

    public static synchronized CastSessions get(Context context) {
        if (instance == null) {
            if (hasPlayServices(context)) {
                instance = new Framework(CastContext.getSharedInstance(context));
            } else {
                try {
                    instance = (CastSessions) Class.forName(STAND_IN).getConstructor(Context.class)
                            .newInstance(context.getApplicationContext());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("no Cast framework and no stand-in", e);
                }
            }
        }
        return instance;
    }

    public static boolean hasPlayServices(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The framework's sessions: media goes to the session's RemoteMediaClient. */
    public static class Framework extends CastSessions {
        public final CastContext castContext;
        public final HashMap<Listener, SessionManagerListener<CastSession>> listeners = new HashMap<>();

        public Framework(CastContext castContext) {
            this.castContext = castContext;
        }

        @Override
        public MediaRouteSelector getRouteSelector() {
            return castContext.getMergedSelector();
        }

        @Override
        public void addListener(final Listener listener) {
            SessionManagerListener<CastSession> sessionListener = new SessionManagerListener<CastSession>() {
                @Override
                public void onSessionStarted(CastSession session, String sessionId) {
                    started(session);
                }

                @Override
                public void onSessionResumed(CastSession session, boolean wasSuspended) {
                    started(session);
                }

                public void started(CastSession session) {
                    final RemoteMediaClient client = session.getRemoteMediaClient();
                    if (client != null) {
                        listener.onSessionStarted(new MediaLoader() {
                            @Override
                            public void load(MediaLoadRequestData request) {
                                client.load(request);
                            }
                        });
                    }
                }

                @Override
                public void onSessionStarting(CastSession session) {
                }

                @Override
                public void onSessionStartFailed(CastSession session, int error) {
                }

                @Override
                public void onSessionEnding(CastSession session) {
                }

                @Override
                public void onSessionEnded(CastSession session, int error) {
                }

                @Override
                public void onSessionResuming(CastSession session, String sessionId) {
                }

                @Override
                public void onSessionResumeFailed(CastSession session, int error) {
                }

                @Override
                public void onSessionSuspended(CastSession session, int reason) {
                }
            };
            listeners.put(listener, sessionListener);
            castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
        }

        @Override
        public void removeListener(Listener listener) {
            SessionManagerListener<CastSession> sessionListener = listeners.remove(listener);
            if (sessionListener != null) {
                castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
            }
        }
    }
}
