/*
 * Pairs two executors: one that runs tasks on the Android main thread through a Handler bound to
 * the main Looper, and a WorkerExecutor built around the caller's executor.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.worker.WorkerExecutor;

public class MainThreadExecutor implements TaskDispatcher {

    public final WorkerExecutor delegate;

    public final Executor mainExecutor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor(Executor delegate) {
        // Posts every task to the main looper
        this.mainExecutor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                // The post call queues the task and returns at once, so the task runs later behind
                // already queued messages, even when execute is called from the main thread.
                mainHandler.post(runnable);
            }

        };
        this.delegate = new WorkerExecutor(delegate);
    }


}
