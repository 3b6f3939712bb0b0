/*
 * Completion listener that settles the source held by an EngineHandle. A non-null exception is
 * passed to trySetException; otherwise trySetResult gets the TaskResult that was given when the
 * listener was built.
 */
package app.tasks;

import app.functions.CompletionListener;

import app.engine.EngineHandle;

import app.results.TaskResult;

import app.executors.TaskExecutor;

public final class ResultForwarder implements CompletionListener {
    public final EngineHandle completionSource;
    public final TaskResult value;

    public ResultForwarder(EngineHandle engineHandle, TaskResult result) {
        this.completionSource = engineHandle;
        this.value = result;
    }

    @Override
    public void onComplete(Exception exc) {
        TaskExecutor taskExecutor = CronetEngineHolder.instance;
        if (exc != null) {
            this.completionSource.source.trySetException(exc);
        } else {
            this.completionSource.source.trySetResult(this.value);
        }
    }
}
