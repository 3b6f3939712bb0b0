/*
 * Plain EPG program entry with boxed times, title, description, tags and lazily created extras.
 * Its helpers format times through DateUtils2, test whether it is airing against BaseApplication's
 * timestamp, and compute progress and duration. Static factories build placeholder catchup
 * programs with id -1 and a title from a string resource. The time helpers unbox startTime and
 * endTime, so both must be set before use.
 */
package app.db.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;

import java.io.Serializable;
import java.util.HashMap;

import app.core3.DateUtils2;
import app.core3.TextUtil;

import app.db.model.Tags;

public class Program implements Serializable {
    public Tags tags;
    public HashMap<String, String> extras;
    public Long channelId;
    public Long id;
    public Long startTime;
    public Long endTime;
    public String channelName;
    public String title;
    public String description;

    public Program(Long id) {
        this.id = id;
        this.tags = new Tags();
    }

    public String getStartText() {
        return DateUtils2.formatTime(startTime);
    }

    public String getTimeRangeText() {
        return DateUtils2.formatTime(startTime)
                .concat(" - ")
                .concat(DateUtils2.formatTime(endTime));
    }

    public String getDisplayTitle() {
        return DateUtils2.formatTimeRange(startTime, endTime)
                .concat(" ")
                .concat(title);
    }

    public String getTitleWithTags() {
        StringBuilder result = new StringBuilder();
        result.append(title);
        if (!TextUtils.isEmpty(tags.tags)) {
            result.append("(");
            result.append(tags.tags);
            result.append(")");
        }
        return result.toString();
    }

    public String getExtra(String name) {
        if (extras != null) {
            return extras.get(name);
        }
        return null;
    }

    /**
     * The percent is elapsed time over total time, times 100, truncated: start 1000, end 3000 and
     * now 2000 give 50. It is not clamped, so it is negative before the start and above 100 after
     * the end. An unset time throws on unboxing and yields 0.
     */
    public int getProgressPercent() {
        //получение процента прогресса программы
        long nowMs = BaseApplication.getTimestamp();
        try {
            return (int) ((float) (nowMs - startTime) / (endTime - startTime) * 100.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean isAiredAt(long time) {
        // Half-open range: the start instant counts as airing, the end instant does not.
        return (startTime <= time && time < endTime);
    }

    public boolean isFuture() {
        return startTime > BaseApplication.getTimestamp();
    }

    public boolean isLive() {
        long time = BaseApplication.getTimestamp();
        return isAiredAt(time);
    }

    public void putExtra(String key, String value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    /**
     * A negative span, where end precedes start, is reported as 0.
     */
    public long getDuration() {
        long result = endTime - startTime;
        if (result < 0) {
            return 0L;
        }
        return result;
    }

    public static Program createFromResource(long startTimeValue, long endTimeValue, int resId) {
        Context context = BaseApplication.getContext();
        Program result = new Program(-1L);
        result.startTime = startTimeValue;
        result.endTime = endTimeValue;
        result.title = context.getString(resId);
        return result;
    }

    public static Program createCatchup(long startTime, long endTime) {
        return createFromResource(startTime, endTime, R.string.catchup);
    }

    /**
     * Steps forward in duration-sized slots from DateUtils2.truncateToHour(targetTime) until a
     * slot ends after targetTime. If that call returns 14:00, a target of 14:45 with a duration of
     * 30 minutes tries 14:00–14:30, then 14:30–15:00, which is returned.
     */
    public static Program createCatchupSlot(long targetTime, long duration) {
        int attempts = 0;
        long currentStart = DateUtils2.truncateToHour(targetTime);
        long currentEnd = currentStart + duration;
        while (!(currentEnd > targetTime || attempts > 10)) {
            currentStart = currentEnd;
            currentEnd = currentStart + duration;
            attempts++;
        }
        Pair<Long, Long> timeRange;
        // After ten or more steps, the stepped slot is dropped for one starting at targetTime. A
        // duration of 0 never moves the end, so unless the first end already passes targetTime,
        // the loop runs out and lands here.
        if (attempts >= 10) {
            timeRange = Pair.create(targetTime, targetTime + duration);
        } else {
            timeRange = Pair.create(currentStart, currentEnd);
        }
        return createCatchup(timeRange.first, timeRange.second);
    }

    @Override
    public String toString() {
        return DateUtils2.formatTime(startTime)
                .concat(" - ")
                .concat(DateUtils2.formatTime(endTime))
                .concat(" ")
                .concat(title);
    }

    public String getFullInfo() {
        return TextUtil.joinArray("\n",
                getTimeRangeText(),
                title,
                "\n",
                description,
                tags.tags
        );
    }

}
