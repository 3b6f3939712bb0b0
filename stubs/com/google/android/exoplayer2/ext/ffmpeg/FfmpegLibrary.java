/*
 * Stand-in for ExoPlayer's FFmpeg decoder extension (extension-ffmpeg), which no registry serves.
 * It holds no decoders, so the library stays unavailable to the player: with the "audio_software"
 * setting on, DefaultRenderersFactory looks for the FFmpeg audio renderer by reflection, finds none
 * and goes on with the platform decoders. getVersion() names the stand-in for the codecs dialog.
 */
package com.google.android.exoplayer2.ext.ffmpeg;

public final class FfmpegLibrary {

    private FfmpegLibrary() {}

    /** The version text of the library: here, that it is the stand-in with no decoders. */
    public static String getVersion() {
        return "stand-in, no FFmpeg decoders";
    }
}
