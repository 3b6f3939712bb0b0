/*
 * Posted by PlayerInfoFragment.refreshInfo with a 4000 ms delay; running it calls commitFragment.
 */
package app.playback;

public final class RefreshRunnable implements Runnable {
  public final PlayerInfoFragment fragment;

  public RefreshRunnable(PlayerInfoFragment playerInfoFragment) {
    this.fragment = playerInfoFragment;
  }

  @Override
  public final void run() {
    fragment.commitFragment();
  }
}
