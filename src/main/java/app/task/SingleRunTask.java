package app.task;

import android.os.AsyncTask;

public class SingleRunTask extends AsyncTask<Void, Void, Void> {

    public interface Callback {
        void run();
    }

    public Callback callback;

    /**
     * The class lock covers only creating and submitting the task; run itself executes on a pool
     * thread with no lock.
     */
    synchronized public static SingleRunTask start(Callback callback) {
        SingleRunTask singleRunTask = new SingleRunTask();
        singleRunTask.callback = callback;
        singleRunTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return singleRunTask;
    }

    @Override
    public Void doInBackground(Void... voids) {
        callback.run();
        return null;
    }
}
