/*
 * Exit callback that ends the process on confirm and ignores cancellation.
 */
package app.core3;

public final class ExitAction implements ExitCallback {

    @Override
    public void onExit() {
        // Ends the whole process with status 0, not just the current screen.
        System.exit(0);
    }

    @Override
    public void onCancel() {
        // nothing to do
    }
}
