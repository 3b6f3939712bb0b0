/*
 * Repeats a report while work is in progress. The first post starts a session with onStart, every
 * post reports onUpdate at once, and the re-armed task keeps reporting until flush ends the
 * session with onStop. started, lastStart and sendCount carry the session across calls.
 */
package app.core2;

import android.os.Handler;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

public class ThrottledDispatcher {

    public interface ThrottleListener {
        void onStart(long startTime);
        void onUpdate(long startTime, long currentTime, int count, Object[] args);
        void onStop(long startTime, long currentTime, int count);
    }

    public Handler handler;
    public ThrottleListener listener;

    public ArgsTask task = new ArgsTask() {
        @Override
        public void run() {
            post(args);
        }
    };

    public long lastStart = 0;
    public int sendCount = 0;
    public boolean started = false;
    private final long intervalMillis;

    public ThrottledDispatcher(long intervalMillis, ThrottleListener listener) {
        this.intervalMillis = intervalMillis;
        this.listener = listener;
        handler = new Handler();
    }

    /**
     * Calls onStop even when no post came since the last flush, in which case it passes a count of
     * 0 and the previous lastStart. Example: one post followed by a flush two and a half intervals
     * later gives onUpdate counts 1, 2 and 3 and an onStop with 3.
     */
    public void flush() {
        handler.removeCallbacksAndMessages(null);
        if(listener != null)
            listener.onStop(lastStart, BaseApplication.getTimestamp(), sendCount);
        started = false;
        sendCount = 0;
    }

    /**
     * Each call reports onUpdate at once and re-arms the task for the interval. The task calls post
     * again, so onUpdate repeats every interval with the last args until flush.
     */
    public void post(Object[] args) {
        // Cancelling first keeps at most one repeat pending, so an explicit post restarts the
        // interval instead of adding a second timer.
        handler.removeCallbacksAndMessages(null);
        if (!started) {
            started = true; // quickly, flag started
            lastStart = BaseApplication.getTimestamp();
            sendCount = 0;
            if(listener != null) listener.onStart(lastStart);
            handler.removeCallbacksAndMessages(null);
        }
        sendCount++;
        if(listener != null) listener.onUpdate(lastStart, BaseApplication.getTimestamp(), sendCount, args);
        task.args = args;
        handler.postDelayed(task, intervalMillis);
    }

}
