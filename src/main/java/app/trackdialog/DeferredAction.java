/*
 * Runnable that calls runPending on the ActionController it was given, so that call can be handed
 * to anything accepting a Runnable.
 */
package app.trackdialog;

public final class DeferredAction implements Runnable {


    public final ActionController target;


    public DeferredAction(ActionController target) {
        this.target = target;
    }


    @Override
    public final void run() {
        ActionController target = this.target;

        int unused = ActionController.STATE;
        target.runPending();
    }
}
