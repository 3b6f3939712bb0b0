/*
 * Runnable that performs a DeferredUploader's pending work off the main thread and posts itself
 * through getAppMetrics when it is run on the main thread. It clears the pending time before
 * calling perform, and it calls perform only if isPending was true before the clear.
 */
package app.measurement.tasks;

public final class DeferredUploadTask implements Runnable {
    public final AppServices context;
    public final DeferredUploader uploader;

    public DeferredUploadTask(DeferredUploader deferredUploader, AppServices appServices) {
        this.uploader = deferredUploader;
        this.context = appServices;
    }

    @Override
    public final void run() {
        this.context.getDatabaseHelper();
        if (!MainThreadCheck.isOnMainThread()) {
            boolean pending = this.uploader.isPending();
            DeferredUploader.setPendingTime(this.uploader, 0L);
            if (pending) {
                this.uploader.perform();
            }
            return;
        }
        // Re-post itself so the work runs off the main thread.
        this.context.getAppMetrics().post(this);
    }
}
