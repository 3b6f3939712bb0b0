/*
 * Runnable that makes the fragment's programs adapter rebind all of its rows when run.
 */
package app.playback;

public final class RefreshTask implements Runnable {
    public final PlayerChannelsFragment fragment;

    public RefreshTask(PlayerChannelsFragment playerChannelsFragment) {
        this.fragment = playerChannelsFragment;
    }

    @Override
    public final void run() {
        this.fragment.programsAdapter.notifyDataSetChanged();
    }
}
