/*
 * Packages the fragment's hideProgressContainer call as a Runnable, so whatever runs it later
 * hides that fragment's progress container.
 */
package app.playback;

/**
 * Calls {@link PlayerControlsFragment2#hideProgressContainer()} on the given fragment.
 */
public final class DeferredRunnable implements Runnable {
  public final PlayerControlsFragment2 fragment;

  public DeferredRunnable(PlayerControlsFragment2 playerControlsFragment2) {
    this.fragment = playerControlsFragment2;
  }

  @Override
  public final void run() {
    fragment.hideProgressContainer();
  }
}
