/*
 * Plain holder of one program's channel, title, time span, category and priority; makeKey passes
 * the timestamp as text and the channel id to TextUtil.joinArray with ":".
 */
package app.epg;

import app.core3.TextUtil;

public class EpgCacheKey {
    public String channelId;
    public String title;
    public long startTime;
    public long endTime;
    public String category;
    public int priority;

    public static String makeKey(long sourceTimestamp, String channelId) {
        return TextUtil.joinArray(":", String.valueOf(sourceTimestamp), channelId);
    }
}
