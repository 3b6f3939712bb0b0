package com.seltelor.lazyiptvdeluxe;

import app.compat.SnackbarActionListener;

import app.registry.ExtensionRegistryLite;

import app.collection.CodecConfig;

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

import app.transition.ChangeBounds;
import app.transition.Fade;
import app.transition.Scene;
import app.transition.Slide;
import app.transition.Transition;
import app.transition.TransitionManager;
import app.transition.TransitionSet;

/**
 * Splash screen. It shows the loading layout full screen and plays a logo transition once the
 * window has focus; startMainRunnable opens ActivityTouchMain.
 */
public class ActivityStart extends ActivityTouchBase
{
    public Context context;
    public Runnable startMainRunnable =
            new Runnable()
            {
                @Override
                public void run()
                {
                    Context startContext = ActivityStart.this.context;
                    int mainFlags = ActivityTouchMain.mainFlags;

                    // finish() follows the start, so Back from the main screen does not return
                    // here.
                    startContext.startActivity(new Intent(startContext, ActivityTouchMain.class));
                    finish();
                }
    };

    static {
        CodecConfig<WeakReference<SnackbarActionListener>> activeInstances = SnackbarActionListener.activeInstances;
        ExtensionRegistryLite.enabled = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before setContentView, or Android throws.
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
        // Runs on every focus gain. The runningTransitions check below stops a second run while
        // this scene root is still listed there.
        if (hasFocus)
        {
            // Plays the logo transition into the scene inflated from activity_start_loading_scene_after.
            ViewGroup root = (ViewGroup) findViewById(R.id.container);

            TransitionSet transition = new TransitionSet();
            // Ordering 0 plays Slide, Fade and ChangeBounds together.
            transition.setOrdering(0);
            transition.addTransition(new Slide());
            transition.addTransition(new Fade());
            transition.addTransition(new ChangeBounds());
            // A 100 ms delay plus 700 ms duration settles the logo about 800 ms after focus.
            transition.startDelay = 100L;
            transition.setDuration(700L);
            transition.setInterpolator(new DecelerateInterpolator(.8f));
            transition.addTarget(R.id.logo_deluxe);
            transition.addListener(new SplashAnimationListener(this));

            // Scenes are cached per layout id in a tag on root, so later focus gains reuse one
            // Scene instead of inflating again.
            SparseArray<Scene> scenes = (SparseArray<Scene>) root.getTag(R.id.transition_scene_layoutid_cache);
            if (scenes == null) {
                scenes = new SparseArray<Scene>();
                root.setTag(R.id.transition_scene_layoutid_cache, scenes);
            }
            Scene scene = scenes.get(R.layout.activity_start_loading_scene_after);
            if (scene == null) {
                scene = new Scene(root, R.layout.activity_start_loading_scene_after, this);
                scenes.put(R.layout.activity_start_loading_scene_after, scene);
            }

            Transition copy = TransitionManager.defaultTransition;

            final ViewGroup sceneRoot = scene.sceneRoot;
            if (!TransitionManager.runningTransitions.contains(sceneRoot)) {
                final Scene previousScene = Scene.getCurrentScene(sceneRoot);

                TransitionManager.runningTransitions.add(sceneRoot);
                // Works on a clone, so setSceneRoot and setOverlapping leave transition unchanged.
                final Transition transitionClone = transition.clone();
                transitionClone.setSceneRoot(sceneRoot);

                // Overlap is set only when the previous scene came from a layout resource.
                if (previousScene != null && previousScene.layoutId > 0) {
                    transitionClone.setOverlapping(true);
                }
                TransitionManager.setTransition(sceneRoot, transitionClone);

                scene.enter();

                // The starter is registered after scene.enter(), so it runs on the next pre-draw
                // with the new views in place.
                if (sceneRoot != null) {
                    TransitionManager.TransitionStarter starter =
                            new TransitionManager.TransitionStarter(transitionClone, sceneRoot);
                    sceneRoot.addOnAttachStateChangeListener(starter);
                    sceneRoot.getViewTreeObserver().addOnPreDrawListener(starter);
                }
            }
        }
    }
}
