/*
 * Runnable that refreshes a PlayerChannelsFragment's programme list by calling its
 * updatePrograms() when run.
 */
package app.playback;

public final class RefreshRunnable2 implements Runnable {
    public final PlayerChannelsFragment fragment;

    public RefreshRunnable2(PlayerChannelsFragment playerChannelsFragment) {
        this.fragment = playerChannelsFragment;
    }

    @Override
    public final void run() {
        this.fragment.updatePrograms();
    }
}
