package app.playback;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;

import app.db.entity.Program;

import app.core3.DateUtils2;

/**
 * Tracks a playback position in ms. When not running it follows the wall clock; when running it
 * counts from basePosition, stopping and resuming like a stopwatch.
 */
public class PlaybackTimer {

    public long basePosition = 0L;
    public long startedAt = 0L;
    public boolean running = false;
    public Program program = null;

    public PlaybackTimer(long contentPosition, Program program, boolean running, boolean start) {
        this.basePosition = contentPosition;
        this.program = program;
        this.startedAt = 0L;
        this.running = running;
        if (start)
            start();
    }

    /**
     * Builds "current / elapsed / duration" and colours only the current time. Returns null when
     * there is no context.
     */
    public static SpannableString buildLabel(Context context, long currentPosition, long elapsed, long progDur) {
        if (context != null) {
            String current = DateUtils2.format2(currentPosition, "HH:mm:ss");
            String playback = DateUtils2.formatDuration(elapsed);
            String durLabel = DateUtils2.formatDuration(progDur);
            SpannableString labelValue = new SpannableString(String.format("%1$s / %2$s / %3$s", current, playback, durLabel));
            labelValue.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.player_selected_highlight)), 0, current.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return labelValue;
        }
        return null;
    }

    /**
     * Time since the airing program's start, or 0 when no program airs at the current position.
     */
    public long getElapsed() {
        if (isOnAir())
            return getCurrentPosition() - program.startTime;
        return 0;
    }

    public boolean isOnAir() {
        long currentpos = getCurrentPosition();
        return this.program != null && this.program.isAiredAt(getCurrentPosition());
    }

    /**
     * Stops first so that time since an earlier start is kept in basePosition rather than lost.
     */
    public void start() {
        this.stop();
        this.startedAt = BaseApplication.getTimestamp();
    }

    public void stop() {
        // Folds elapsed time into basePosition before clearing startedAt, so pausing keeps the
        // position.
        if (this.startedAt > 0L)
            this.basePosition = getCurrentPosition();
        this.startedAt = 0L;
    }

    /**
     * Example: basePosition 1000, startedAt 5000, now 8000 gives 4000. Running with startedAt 0
     * returns basePosition unchanged.
     */
    public long getCurrentPosition() {
        return running ? (startedAt > 0L) ? basePosition + (BaseApplication.getTimestamp() - startedAt) : basePosition : BaseApplication.getTimestamp();
    }

    /**
     * The session the timer runs for: where playback starts (startTime), whether it plays the
     * archive (timeShift) and a pending seek target (position, while seeking). update() applies
     * them; reset() drops the seek.
     */
    public long startTime = 0L;
    public boolean timeShift = false;
    public long position = 0L;
    public boolean seeking = false;

    /**
     * Restarts the timer from the session. A seek target turns the session into a time shift from
     * that position; live playback follows the wall clock.
     */
    public void update() {
        if (seeking) {
            timeShift = true;
            startTime = position;
        }
        running = timeShift;
        startedAt = 0L;
        basePosition = startTime;
        start();
    }

    /** Drops a pending seek; position keeps the point playback has reached. */
    public void reset() {
        position = getCurrentPosition();
        seeking = false;
    }

    public long getPosition() {
        return getCurrentPosition();
    }

    public long getCurrentTime() {
        return getCurrentPosition();
    }

    /** Time since the start of the programme the position is in (the catch-up offset). */
    public long getProgress() {
        return getElapsed();
    }

    public boolean isRunning() {
        return isOnAir();
    }

    public static SpannableString formatPlayTime(Context context, long currentPosition, long elapsed, long progDur) {
        return buildLabel(context, currentPosition, elapsed, progDur);
    }
}
