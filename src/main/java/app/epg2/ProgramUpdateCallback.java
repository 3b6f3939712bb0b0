/*
 * A background task whose run reloads the wizard view model's URL hashes and whose onComplete
 * calls the action callback.
 */
package app.epg2;

import app.task.BackgroundTask;

import app.callback.ActionCallback;

public class ProgramUpdateCallback implements BackgroundTask.Callback {
    public final ActionCallback callback;
    public final WizardViewModel viewModel;

    public ProgramUpdateCallback(WizardViewModel viewModel, ActionCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        this.callback.onAction();
    }

    @Override
    public void run() {
        this.viewModel.loadUrlHashes();
    }
}
