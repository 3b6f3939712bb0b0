/*
 * Stand-in for ExoPlayer's FFmpeg decoder extension (extension-ffmpeg), which no registry serves.
 * It reports the library as unavailable, as the real class does when its native code is missing:
 * getVersion() gives null. With the "audio_software" setting on, DefaultRenderersFactory looks for
 * the FFmpeg audio renderer by reflection, finds none and goes on with the platform decoders.
 */
package com.google.android.exoplayer2.ext.ffmpeg;

public final class FfmpegLibrary {

    private FfmpegLibrary() {}

    /** The version of the native library, or null when it is not available (always, here). */
    public static String getVersion() {
        return null;
    }
}
