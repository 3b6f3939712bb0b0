package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.mediarouter.app.MediaRouteChooserDialog;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.seltelor.lazyiptvdeluxe.cast.CastSessions;
import com.seltelor.lazyiptvdeluxe.R;

import app.core2.ArgsTask;
import app.core3.FileUtils;

import app.db.model.LoadState;

import app.settings.ThemeUtils;

/**
 * Base of every screen. It applies the chosen theme and language, keeps the screen's load state (screens that
 * implement LoadState.StatusListener hear every change), shows the warning view, runs ArgsTasks
 * off the main thread, and holds the MediaInfo a cast route is opened for.
 */
public class ActivityTouchBase extends AppCompatActivity {

    /**
     * Stays unknow until one of the set...State methods is first called.
     */
    public LoadState loadState = LoadState.unknow;

    /**
     * True from onSaveInstanceState until the next onResume, so onDestroy can tell a recreation
     * (state saved) from a final close.
     */
    public boolean hasSavedState = false;

    /**
     * What a cast session started from showCastRoutes plays; set by the caller first.
     */
    public MediaInfo mediaInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme picked in the interface settings; it must be set before the views exist.
        setTheme(ThemeUtils.themeStyles[ThemeUtils.getThemeIndex()]);
        FileUtils.applyLanguage(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        hasSavedState = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        hasSavedState = true;
    }

    public void setLoadingState() {
        setLoadState(LoadState.loading);
    }

    public void setReadyState() {
        setLoadState(LoadState.ready);
    }

    public void setErrorState() {
        setLoadState(LoadState.error);
    }

    private void setLoadState(LoadState state) {
        loadState = state;
        if (this instanceof LoadState.StatusListener) {
            ((LoadState.StatusListener) this).onStatus(state);
        }
    }

    /**
     * Shows the warning view with the "no data" text.
     */
    public void showWarning() {
        showWarningText(R.string.no_data);
    }

    /**
     * Shows the warning view (R.id.warning, in the screen or in its list fragment) with the given
     * text. A screen without one shows nothing, as the search screens expect.
     */
    public void showWarningText(int textId) {
        View warning = findViewById(R.id.warning);
        if (warning != null) {
            TextView textView = warning.findViewById(R.id.warning_text);
            textView.setText(textId);
            warning.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the task on a pool thread. Its results come back through its own callbacks.
     */
    public void submitTask(ArgsTask task) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
    }

    public boolean isTouchDevice() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    /**
     * Hides the navigation bar (immersive, as the player sets it on resume); a swipe from the
     * edge shows it for a moment.
     */
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Shows the navigation bar over the content, which keeps its full-screen layout, while an
     * overlay is open.
     */
    public void applyTransparentBars() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * Opens the list of cast devices. The session a chosen device starts gets mediaInfo (through
     * castSessionListener, which listens from here until the screen pauses).
     */
    public void showCastRoutes() {
        CastSessions sessions = CastSessions.get(this);
        sessions.removeListener(castSessionListener);
        sessions.addListener(castSessionListener);
        MediaRouteChooserDialog dialog = new MediaRouteChooserDialog(this);
        dialog.setRouteSelector(sessions.getRouteSelector());
        dialog.show();
    }

    /**
     * Loads mediaInfo (set by the caller of showCastRoutes) into a session that starts or resumes;
     * the receiver starts playing it.
     */
    public final CastSessions.Listener castSessionListener = new CastSessions.Listener() {
        @Override
        public void onSessionStarted(CastSessions.MediaLoader session) {
            if (mediaInfo != null) {
                session.load(new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(true).build());
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        if (CastSessions.instance != null) {
            CastSessions.instance.removeListener(castSessionListener);
        }
    }
}
