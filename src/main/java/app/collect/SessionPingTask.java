package app.collect;

import com.google.android.gms.internal.cast.zzia;
import com.google.android.gms.internal.cast.zzkp;

/**
 * Sends a session ping for the current session and schedules itself again after five minutes.
 */
public final class SessionPingTask implements Runnable {
    public final CastListener listener;

    public SessionPingTask(CastListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        CastListener self = this.listener;
        SessionInfo sessionInfo = self.sessionInfo;
        // With no session no ping is logged, but the task still reschedules, so the loop keeps
        // going.
        if (sessionInfo != null) {
            zzkp.zzj event = self.eventFactory.createEvent(sessionInfo);
            self.eventLogger.logEvent(event, zzia.APP_SESSION_PING);
        }
        // 300000 ms is five minutes; the listener's pingRunnable is posted, not this instance.
        self.handler
                .postDelayed(self.pingRunnable, 300000L);
    }
}
