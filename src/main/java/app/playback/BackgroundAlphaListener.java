/*
 * Fades a view's background by copying every frame of a float-valued animator into the background
 * drawable's alpha.
 */
package app.playback;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * ValueAnimator.AnimatorUpdateListener that sets background alpha.
 */
public class BackgroundAlphaListener implements ValueAnimator.AnimatorUpdateListener {
  public final View view;

  public BackgroundAlphaListener(PlayerControlsFragment fragment, View view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // Throws ClassCastException unless the animator produces Float values, such as one built with
    // ValueAnimator.ofFloat.
    float alpha = (float) animation.getAnimatedValue();
    view.getBackground().setAlpha((int) alpha);
  }
}
