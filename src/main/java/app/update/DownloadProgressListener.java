package app.update;

import app.net.Marker;

/**
 * Implementation of {@link Marker} passed to the APK download
 * of an {@link UpdateDownloadTask}; the task itself is not kept.
 */
public class DownloadProgressListener implements Marker {

    public DownloadProgressListener(UpdateDownloadTask downloadTask) {
    }
}
