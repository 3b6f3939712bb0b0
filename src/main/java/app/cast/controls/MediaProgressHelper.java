/*
 * Turns the session state of the public remoteClient, which must be set before use, into seek-bar
 * values and time labels. Every progress value is an offset from getStreamStart(), which is 0 for
 * non-live media. getStreamDuration, getMaxProgress and getLiveSeekableLength give the bar's
 * length and reachable window, getCurrentPosition places the playhead inside it, and
 * formatDisplayTime turns a position into a clock time or a signed elapsed label. Without a client
 * or media session most methods fall back to 0, 1, false or null.
 */
package app.cast.controls;

import android.text.format.DateUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.text.DateFormat;
import java.util.Date;

import cast.session.MathUtils;

public final class MediaProgressHelper {
    public RemoteMediaClient remoteClient;

    /**
     * Converts milliseconds to whole seconds, truncating toward zero, and formats them with
     * DateUtils; a negative value is formatted by magnitude with a leading "-", so -65000 gives
     * "-01:05".
     */
    public static String formatSignedElapsed(long timeMs) {
        if (timeMs >= 0) {
            return DateUtils.formatElapsedTime(timeMs / 1000);
        }
        String formatted = DateUtils.formatElapsedTime(-timeMs / 1000);
        String rendered = String.valueOf(formatted);
        return rendered.length() != 0 ? "-".concat(rendered) : new String("-");
    }

    /**
     * Null unless the stream is live and seekable and the media status carries a seekable range.
     */
    public final Long getLiveStartPosition() {
        if (remoteClient != null
                && remoteClient.hasMediaSession()
                && remoteClient.isLiveStream()
                && remoteClient.isSeekable()) {
            MediaStatus status = remoteClient.getMediaStatus();
            if (status != null && status.getLiveSeekableRange() != null) {
                return remoteClient.getApproximateLiveSeekableRangeStart();
            }
        }
        return null;
    }

    /**
     * Example: start 100000 and max progress 60000 put the end at 160000, so position 151000 is
     * 9000 ms away and counts as near the end; non-seekable media always give false.
     */
    public final boolean isNearEnd(long currentPosition) {
        if (remoteClient != null && remoteClient.hasMediaSession()) {
            if (!remoteClient.isSeekable()) {
                return false;
            }
            long streamEnd = getStreamStart() + (long) getMaxProgress();
            return streamEnd - currentPosition < 10000;
        }
        return false;
    }

    public final int getCurrentPosition() {
        if (remoteClient == null || !remoteClient.hasMediaSession()) {
            return 0;
        }
        // While a non-live queue is loading its next item, the playhead resets to 0.
        if (!remoteClient.isLiveStream() && remoteClient.isLoadingNextItem()) {
            return 0;
        }
        int streamPosition = (int) (remoteClient.getApproximateStreamPosition() - getStreamStart());
        if (remoteClient.isSeekable()) {
            // Seekable media are first held inside the seekable window, then every value is
            // bounded by 0 and the duration; example: start 100000 and position 130000 give 30000.
            streamPosition = MathUtils.clamp(
                    streamPosition, getLiveSeekableLength(), getMaxProgress());
        }
        return MathUtils.clamp(streamPosition, 0, getStreamDuration());
    }

    /**
     * Adds the start back because isNearEnd expects an absolute position.
     */
    public final boolean canSkipForward() {
        long currentPosition = (long) getCurrentPosition() + getStreamStart();
        return isNearEnd(currentPosition);
    }

    /**
     * Live seekable start as an offset from the stream start, bounded by 0 and the duration; this
     * is the lowest progress the seek bar may reach.
     */
    public final int getLiveSeekableLength() {
        if (remoteClient != null
                && remoteClient.hasMediaSession()
                && remoteClient.isLiveStream()
                && remoteClient.isSeekable()) {
            long start = getLiveStartPosition() - getStreamStart();
            return MathUtils.clamp((int) start, 0, getStreamDuration());
        }
        return 0;
    }

    /**
     * A section start takes priority over the live seekable start, which takes priority over the
     * playhead itself.
     */
    public final long getStreamStart() {
        if (remoteClient != null && remoteClient.hasMediaSession() && remoteClient.isLiveStream()) {
            Long sectionStart = getSectionStartTime();
            if (sectionStart != null) {
                return sectionStart.longValue();
            }
            Long liveStart = getLiveStartPosition();
            if (liveStart != null) {
                return liveStart.longValue();
            }
            // When the origin is the playhead, getStreamDuration's live fallback also uses the
            // playhead and so typically ends at its floor of 1.
            return remoteClient.getApproximateStreamPosition();
        }
        return 0;
    }

    /**
     * Live non-seekable streams have no reachable range and give 0; non-live media can reach the
     * whole duration.
     */
    public final int getMaxProgress() {
        if (remoteClient != null && remoteClient.hasMediaSession() && remoteClient.isLiveStream()) {
            if (!remoteClient.isSeekable()) {
                return 0;
            }
            return MathUtils.clamp(
                    (int) (getLiveSeekableEnd() - getStreamStart()), 0, getStreamDuration());
        }
        return getStreamDuration();
    }

    /**
     * Used only when the metadata holds a section start and either a section duration is present
     * or the stream is seekable.
     */
    public final Long getSectionStartTime() {
        if (remoteClient != null && remoteClient.hasMediaSession() && remoteClient.isLiveStream()) {
            MediaInfo mediaInfo = remoteClient.getMediaInfo();
            MediaMetadata metadata = getMediaMetadata();
            if (mediaInfo != null
                    && metadata != null
                    && metadata.containsKey("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA")) {
                if (metadata.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION")
                        || remoteClient.isSeekable()) {
                    return metadata.getTimeMillis("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA");
                }
            }
        }
        return null;
    }

    public final Long getSectionEndTime() {
        if (remoteClient != null && remoteClient.hasMediaSession() && remoteClient.isLiveStream()) {
            MediaMetadata metadata = getMediaMetadata();
            if (metadata != null && metadata.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION")) {
                Long start = getSectionStartTime();
                if (start != null) {
                    // Example: section start 60000 and duration 30000 give an end of 90000.
                    return start + metadata.getTimeMillis("com.google.android.gms.cast.metadata.SECTION_DURATION");
                }
            }
        }
        return null;
    }

    public final Long getLiveSeekableEnd() {
        if (remoteClient != null
                && remoteClient.hasMediaSession()
                && remoteClient.isLiveStream()
                && remoteClient.isSeekable()) {
            MediaStatus status = remoteClient.getMediaStatus();
            if (status != null && status.getLiveSeekableRange() != null) {
                return remoteClient.getApproximateLiveSeekableRangeEnd();
            }
        }
        return null;
    }

    public final Long getStartAbsoluteTime() {
        if (remoteClient != null && remoteClient.hasMediaSession() && remoteClient.isLiveStream()) {
            MediaInfo mediaInfo = remoteClient.getMediaInfo();
            // A value of -1 is treated as unset and mapped to null.
            if (mediaInfo != null && mediaInfo.getStartAbsoluteTime() != -1) {
                return mediaInfo.getStartAbsoluteTime();
            }
        }
        return null;
    }

    public final String formatDisplayTime(long timeMs) {
        if (remoteClient == null || !remoteClient.hasMediaSession()) {
            return null;
        }
        boolean hasStartAbsolute = remoteClient != null
                && remoteClient.hasMediaSession()
                && remoteClient.isLiveStream()
                && getStartAbsoluteTime() != null;
        String formatted;
        // ModeSwitchMap maps index 1, chosen when an absolute start is known, to case 1 and index
        // 0 to case 2, so only live streams with an absolute start get a clock time.
        switch (ModeSwitchMap.cases[(hasStartAbsolute ? 2 : 1) - 1]) {
            case 1:
                // Formats the absolute start plus the position with the default locale's time
                // format.
                Date date = new Date(getStartAbsoluteTime() + timeMs);
                return DateFormat.getTimeInstance().format(date);
            case 2:
                long offset;
                // Non-live media and sectioned live streams are shown relative to the stream
                // start; live streams without a section are shown as given.
                if (!remoteClient.isLiveStream() || getSectionStartTime() != null) {
                    offset = timeMs - getStreamStart();
                } else {
                    offset = timeMs;
                }
                formatted = formatSignedElapsed(offset);
                return formatted;
            default:
                return null;
        }
    }

    public final int getStreamDuration() {
        long duration = 1;
        if (remoteClient != null && remoteClient.hasMediaSession()) {
            if (!remoteClient.isLiveStream()) {
                // While a queue item loads its own duration is used; if it carries no media the
                // default of 1 stays.
                if (remoteClient.isLoadingNextItem()) {
                    MediaQueueItem loadingItem = remoteClient.getLoadingItem();
                    if (loadingItem != null) {
                        MediaInfo mediaInfo = loadingItem.getMedia();
                        if (mediaInfo != null) {
                            duration = Math.max(mediaInfo.getStreamDuration(), 1L);
                        }
                    }
                } else {
                    duration = Math.max(remoteClient.getStreamDuration(), 1L);
                }
            } else {
                // Live end prefers the section end, then the seekable range end, then the current
                // position.
                Long sectionEnd = getSectionEndTime();
                if (sectionEnd != null) {
                    duration = sectionEnd;
                } else {
                    Long liveEnd = getLiveSeekableEnd();
                    duration = liveEnd != null
                            ? liveEnd.longValue()
                            : Math.max(remoteClient.getApproximateStreamPosition(), 1L);
                }
            }
        }
        // The end minus the start, floored at 1: a section from 60000 to 90000 gives 30000.
        return Math.max((int) (duration - getStreamStart()), 1);
    }

    public final MediaMetadata getMediaMetadata() {
        if (remoteClient != null && remoteClient.hasMediaSession()) {
            MediaInfo info = remoteClient.getMediaInfo();
            if (info == null) {
                return null;
            }
            return info.getMetadata();
        }
        return null;
    }
}
