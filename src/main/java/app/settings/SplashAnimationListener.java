/*
 * Chains the splash sequence. When the activity's transition ends, the logo fades to full opacity
 * after a 100 ms delay over 500 ms, and when that fade ends the activity's start runnable is
 * posted 700 ms later. The other transition and animator callbacks do nothing.
 */
package app.settings;

import android.animation.Animator;
import android.os.Handler;

import com.seltelor.lazyiptvdeluxe.ActivityStart;
import com.seltelor.lazyiptvdeluxe.R;

import androidx.transition.Transition;

public class SplashAnimationListener implements Transition.TransitionListener {

    public final ActivityStart activity;

    public SplashAnimationListener(ActivityStart activity) {
        this.activity = activity;
    }

    /** Not Used */
    @Override
    public void onTransitionStart(Transition object) {
    }

    /** Not Used */
    @Override
    public void onTransitionPause(Transition object) {
    }

    /** Not Used */
    @Override
    public void onTransitionCancel(Transition object) {
    }

    /** Not Used */
    @Override
    public void onTransitionResume(Transition object) {
    }


    @Override
    public void onTransitionEnd(Transition object) {
        // From the end of the transition to startMainRunnable takes about 100 + 500 + 700 = 1300
        // ms.
        activity.findViewById(R.id.logo_deluxe).animate()
                .alpha(1f)
                .setStartDelay(100)
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Animator calls onAnimationEnd after a cancel as well, so a cancelled
                        // fade still starts the main runnable. The no-argument Handler posts to
                        // the looper of the thread delivering this callback.
                        new Handler().postDelayed(activity.startMainRunnable, 700);
                    }

                    /** Not Used */
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    /** Not Used */
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    /** Not Used */
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                }).start();
    }
}
