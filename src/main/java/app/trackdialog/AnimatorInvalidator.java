/*
 * Animator listener that copies each animation frame's value into a ParentControlOff view and
 * redraws it.
 */
package app.trackdialog;

import android.animation.ValueAnimator;

public final class AnimatorInvalidator implements ValueAnimator.AnimatorUpdateListener {


    public final ParentControlOff view;


    public AnimatorInvalidator(ParentControlOff view) {
        this.view = view;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        ParentControlOff view = this.view;

        view.getClass();
        // The animator must produce Float values, or this cast throws.
        view.animatedFraction = (Float) animator.getAnimatedValue();
        // Only the view's bounds region is redrawn.
        view.invalidate(view.bounds);
    }
}
