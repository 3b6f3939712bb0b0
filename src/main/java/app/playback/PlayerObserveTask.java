/*
 * Runnable that subscribes a ResultCallback built from the held PlayerControlsFragment2 to the
 * view model's epgLoader live data, scoped to the fragment's view lifecycle.
 */
package app.playback;

public final class PlayerObserveTask implements Runnable {
    public final PlayerControlsFragment2 fragment;

    @Override
    public final void run() {
        final PlayerControlsFragment2 controls = fragment;
        controls.playerHost.getViewModel().epgLoader.liveData.observe(controls.getViewLifecycleOwner(), new ResultCallback(controls));
    }

    public PlayerObserveTask(PlayerControlsFragment2 fragment) {
        this.fragment = fragment;
    }
}
