package app.playback;

import android.view.KeyEvent;

import app.epg.ui.BaseLoadingFragment;

/**
 * Controls user seek interactions and speed acceleration.
 */
public class SeekController extends BaseLoadingFragment {
  public float speedMultiplier = 1.f;

  /**
   * Handle a key event.
   *
   * @param event The key event to be handled.
   * @return true if the event was handled, false otherwise.
   */
  public boolean handleKey(KeyEvent event) {
    return false;
  }

  /** Does nothing here. */
  public void clearState() {}

  /**
   * Compute the seek step.
   *
   * @param repeatCount The repeat count from the key event.
   * @param duration The total duration of the video.
   * @return The computed seek step.
   */
  public int computeSeekStep(int repeatCount, int duration) {
    // The step is 1/500 of duration, so 600000 gives 1200. Integer division makes it 0 for
    // durations under 500.
    int seekStep = duration / 500; // 0.2%

    // While the key repeats, the multiplier grows by 0.2 per call up to about 7. Any other press
    // resets it to 1. For example, 1200 × 1.2 gives 1440.
    if (repeatCount > 1) {
      if (speedMultiplier < 7f) speedMultiplier += 0.2f;
      seekStep = (int) (seekStep * speedMultiplier); // Speed up seek progressively
    } else
      speedMultiplier = 1.f;

    return seekStep;
  }

  /** Brings the overlay up to the player's state (BasePlayer.setState calls it). */
  public void update() {
    clearState();
  }
}
