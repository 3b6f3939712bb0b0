package app.task;

import android.os.AsyncTask;

public class SingleRunTask extends AsyncTask<Void, Void, Void> {

    public interface Callback {
        void run();
    }

    /**
     * The same contract under the name some callers use.
     */
    public interface Task extends Callback {
    }

    public Callback callback;

    /**
     * The same as start, under the names some callers use.
     */
    public static SingleRunTask execute(Callback callback) {
        return start(callback);
    }

    public static SingleRunTask run(Callback callback) {
        return start(callback);
    }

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
