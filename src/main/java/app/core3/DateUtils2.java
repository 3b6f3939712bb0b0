/*
 * Formats epoch-millisecond times as text with SimpleDateFormat in the default locale and time
 * zone, and truncates times to the start of their hour. Every pattern helper goes through format2,
 * so a rejected pattern yields "Unknow" instead of throwing.
 */
package app.core3;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils2 {

    /**
     * Fields cleared by truncateToHour; the hour and larger fields are kept.
     */
    public static final int[] TIME_FIELDS = new int[]{
            Calendar.MINUTE,
            Calendar.SECOND,
            Calendar.MILLISECOND
    };

    public static String format2(long timeMillis, String pattern) {
        String result;
        try {
            result = new SimpleDateFormat(pattern).format(timeMillis);
        } catch (Exception e) {
            e.printStackTrace();
            // A pattern SimpleDateFormat rejects lands here, so callers always get a string back.
            result = "Unknow";
        }
        return result;
    }

    public static String formatDateTimeRange(long startTime, long endTime) {
        // Only the start carries the date and weekday; the end is formatted with HH:mm alone.
        return format2(startTime, "dd.MM EEE, HH:mm")
                .concat(" - ")
                .concat(formatTime(endTime));
    }

    public static String formatTime(long timeMillis) {
        return format2(timeMillis, "HH:mm");
    }

    public static String formatDateTime(long timeMillis) {
        return format2(timeMillis, "dd.MM.yyyy HH:mm");
    }

    public static long truncateToHour(long epochMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(epochMillis);
        // Clearing minute, second and millisecond turns 10:37:12.500 into 10:00:00.000 on the same
        // day, in the default time zone.
        for (int field : TIME_FIELDS) {
            calendar.clear(field);
        }
        return calendar.getTimeInMillis();
    }

    public static String formatShortDateTime(long timeMillis) {
        return format2(timeMillis, "dd.MM.yy HH:mm");
    }

    public static String formatTimeRange(long startTime, long endTime) {
        return formatTime(startTime)
                .concat(" - ")
                .concat(formatTime(endTime));
    }

    public static String getWeekdayName(Long timeMillis) {
        return format2(timeMillis, "EEEE");
    }

    public static String formatDuration(Long durationMs) {
        long hours = durationMs / (60 * 60 * 1000);
        // Hours appear only when non-zero: 125,000 ms gives "02:05" and 3,725,000 ms gives
        // "01:02:05"; minutes and seconds wrap at 60 but hours do not.
        return hours == 0
                ? String.format("%02d:%02d", (durationMs / (1000 * 60)) % 60, (durationMs / 1000) % 60)
                : String.format("%02d:%02d:%02d", hours, (durationMs / (1000 * 60)) % 60, (durationMs / 1000) % 60);
    }
}
