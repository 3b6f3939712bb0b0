package app.settings;

import android.animation.Animator;
import android.os.Handler;

import com.seltelor.lazyiptvdeluxe.ActivityStart;
import com.seltelor.lazyiptvdeluxe.R;

import effects.FeatureFlags;

public class SplashAnimationListener implements FeatureFlags.FadeListener {

    public final ActivityStart activity;

    public SplashAnimationListener(ActivityStart activity) {
        this.activity = activity;
    }

    /** Not Used */
    @Override
    public void onFadeStart(FeatureFlags object) {
    }

    /** Not Used */
    @Override
    public void onFadeEnd(FeatureFlags object) {
    }

    /** Not Used */
    @Override
    public void onFadeCancel(FeatureFlags object) {
    }

    /** Not Used */
    @Override
    public void onFadeRepeat(FeatureFlags object) {
    }


    @Override
    public void onLogoFadeIn(FeatureFlags object) {
        activity.findViewById(R.id.logo_deluxe).animate()
                .alpha(1f)
                .setStartDelay(100)
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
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
