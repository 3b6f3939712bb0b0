/*
 * Runs a caller's work on AsyncTask's shared thread pool, then reports back on the main thread.
 * start builds a task, stores the callback and executes it. doInBackground calls run, and
 * onPostExecute calls onComplete once run has returned.
 */
package app.task;

import android.os.AsyncTask;

public class BackgroundTask extends AsyncTask<Void, Void, Void> {

    public interface Callback {
        void run();

        void onComplete();
    }

    /**
     * The same contract under the name some callers use.
     */
    public interface Task extends Callback {
    }

    public Callback callback;

    /**
     * The same as start, under the name some callers use.
     */
    public static BackgroundTask execute(Callback callback) {
        return start(callback);
    }

    public static BackgroundTask start(final Callback callback) {
        BackgroundTask backgroundTask = new BackgroundTask();
        // Set before executing, because doInBackground reads it on the worker thread.
        backgroundTask.callback = callback;
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return backgroundTask;
    }

    @Override
    public Void doInBackground(Void... voids) {
        callback.run();
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        callback.onComplete();
        super.onPostExecute(aVoid);
    }
}
