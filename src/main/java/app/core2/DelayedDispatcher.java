/*
 * Debounces calls. Each post cancels the pending callback and schedules one run after delayMillis
 * with the newest args, so the listener fires once a burst of posts has been quiet that long.
 * count tallies posts since the last reset and is handed to the listener; firing does not reset
 * it.
 */
package app.core2;

import android.os.Handler;

public class DelayedDispatcher {
    public interface Listener {
        void onFire(int count, Object[] args);
    }

    public Handler handler;
    public Listener listener;

    public ArgsTask task = new ArgsTask() {
        @Override
        public void run() {
            if(listener != null) listener.onFire(count, args);
        }
    };

    public long delayMillis;
    public int count = 0;

    public DelayedDispatcher(long delayMillis, Listener listener) {
        this.delayMillis = delayMillis;
        this.listener = listener;
        // The no-argument Handler binds to the looper of the constructing thread, so the
        // dispatcher has to be built on a thread with a Looper, and onFire runs there.
        handler = new Handler();
    }

    public void reset(){
        handler.removeCallbacksAndMessages(null);
        count = 0;
    }

    public void post(Object[] args) {
        handler.removeCallbacksAndMessages(null);
        count++;
        task.args = args;
        handler.postDelayed(task, delayMillis);
    }
}
