/*
 * Splash screen shown at launch. onCreate makes the window full screen with no title and shows the
 * loading layout. Once the window gains focus, a timed transition moves the logo into a second
 * scene, with a SplashAnimationListener attached that holds this activity. startMainRunnable opens
 * ActivityTouchMain and closes this screen, and it is public so that code outside the class can
 * run it.
 */
package com.seltelor.lazyiptvdeluxe;



import androidx.appcompat.app.AppCompatDelegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchMain;

import java.lang.ref.WeakReference;

import app.settings.SplashAnimationListener;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

public class ActivityStart extends ActivityTouchBase
{
    public Context context;
    public Runnable startMainRunnable =
            new Runnable()
            {
                @Override
                public void run()
                {
                    // This reads the context field that onCreate sets, so the runnable must not
                    // run before onCreate.
                    Context startContext = ActivityStart.this.context;

                    startContext.startActivity(new Intent(startContext, ActivityTouchMain.class));
                    // finish drops the splash from the back stack, so pressing Back on the main
                    // screen does not return here.
                    finish();
                }
    };

    static {
        // This runs once when the class loads, before any layout is inflated, so vector drawables
        // from resources already work in the first setContentView.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide label
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_start_loading);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Focus can be regained more than once, and each gain replays the transition.
        if (hasFocus)
        {
            // Plays the logo transition into the scene inflated from activity_start_loading_scene_after.
            ViewGroup root = (ViewGroup) findViewById(R.id.container);

            TransitionSet transition = new TransitionSet();
            // Ordering 0 is ORDERING_TOGETHER, so the slide, fade and bounds change all run at
            // once.
            transition.setOrdering(0);
            transition.addTransition(new Slide());
            transition.addTransition(new Fade());
            transition.addTransition(new ChangeBounds());
            // The transition starts 100 ms after the scene change and lasts 700 ms, so the logo
            // settles about 800 ms after go.
            transition.setStartDelay(100L);
            transition.setDuration(700L);
            // A factor of 0.8, below the default of 1, makes the slowdown toward the end gentler.
            transition.setInterpolator(new DecelerateInterpolator(.8f));
            // Only the logo is animated, so the other views in the new scene appear without these
            // effects.
            transition.addTarget(R.id.logo_deluxe);
            transition.addListener(new SplashAnimationListener(this));

            Scene scene = Scene.getSceneForLayout(root, R.layout.activity_start_loading_scene_after, this);

            // go replaces the container's children with the inflated layout and animates between
            // the old and new layouts.
            TransitionManager.go(scene, transition);
        }
    }
}
