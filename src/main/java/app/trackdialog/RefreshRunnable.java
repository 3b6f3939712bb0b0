/*
 * Runnable that calls refresh(false) on the ParentControlOff view it was given when constructed.
 */
package app.trackdialog;

public final class RefreshRunnable implements Runnable {


    public final ParentControlOff view;


    public RefreshRunnable(ParentControlOff view) {
        this.view = view;
    }


    @Override
    public final void run() {
        view.refresh(false);
    }
}
