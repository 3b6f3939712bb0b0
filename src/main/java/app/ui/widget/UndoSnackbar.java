/*
 * Shows a themed snackbar with an Undo action and ends it after 3.5 seconds. It reports to the
 * caller's UndoCallback at most once per show: onUndo on a tap, or onTimeout on the timer, on a
 * new show or on dismiss(true). Every path then clears snackbar and undoCallback.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.seltelor.lazyiptvdeluxe.R;


import app.settings.ThemeUtils;

public class UndoSnackbar {

    public interface UndoCallback {
        void onUndo();
        void onTimeout();
    }

    public int backgroundColor;
    public int textColor;
    public int actionColor;

    /**
     * Once undo or dismiss has cleared undoCallback, a late run does nothing.
     */
    public Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (undoCallback != null)
            {
                undoCallback.onTimeout();
                dismiss(false);
            }
        }
    };

    /**
     * Colors are resolved once, here in the constructor, so a later theme change does not reach
     * them.
     */
    public UndoSnackbar(Context context) {
        backgroundColor = ThemeUtils.resolveColor(context, R.attr.colorSnackbarBackground, R.color.black4);
        textColor = ThemeUtils.resolveColor(context, R.attr.colorSnackbarText, R.color.white_soft);
        actionColor = ThemeUtils.resolveColor(context, R.attr.colorSnackbarAction, R.color.yellow_soft);
    }

    public com.google.android.material.snackbar.Snackbar snackbar = null;
    public UndoCallback undoCallback = null;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so dismissTask runs on
     * that thread, which must have a Looper.
     */
    public Handler handler = new Handler();

    /**
     * With notify true, a pending callback is told onTimeout before the snackbar goes. With
     * nothing shown, the call only cancels the timer and clears the fields.
     */
    public final void dismiss(boolean notify) {
        handler.removeCallbacks(dismissTask);
        if (snackbar != null) {
            if (undoCallback != null && notify) {
                undoCallback.onTimeout();
            }
            snackbar.dismiss();
        }
        snackbar = null;
        undoCallback = null;
    }

    /**
     * Climbs the parent chain, starting at v, and returns the first CoordinatorLayout or the
     * content FrameLayout. Failing both, it returns the last FrameLayout passed on the way up.
     * With neither kind found, it throws IllegalArgumentException.
     */
    static ViewGroup findSnackbarContainer(View v) {
        ViewGroup container = null;
        View view = v;

        do {
            if (view instanceof CoordinatorLayout) {
                container = (ViewGroup) view;
                break;
            } else {
                if (view instanceof FrameLayout) {
                    if (view.getId() == android.R.id.content) {
                        container = (ViewGroup) view;
                        break;
                    }
                    container = (ViewGroup) view;
                }
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    view = null;
                }
            }
        } while (view != null);

        if (container == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        return container;
    }

    public void show(View view, String text, UndoCallback undoCallback) {
        Context context = view.getContext();

        // Must come before storing the new callback, because dismiss reports onTimeout to the old
        // one and then nulls undoCallback.
        dismiss(true);

        this.undoCallback = undoCallback;

        // Indefinite length leaves ending the snackbar to the handler timer.
        com.google.android.material.snackbar.Snackbar snack = Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE);

        String actionText = context.getString(R.string.undo);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check makes a second tap after dismissal do nothing.
                if (UndoSnackbar.this.undoCallback != null)
                {
                    UndoSnackbar.this.undoCallback.onUndo();
                    UndoSnackbar.this.dismiss(false);
                }
            }
        };

        snack.setAction(actionText, listener);

        this.snackbar = snack;
        final View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(backgroundColor);
        ((TextView)snackbarView.findViewById(R.id.snackbar_text)).setTextColor(textColor);
        ((TextView)snackbarView.findViewById(R.id.snackbar_action)).setTextColor(actionColor);

        // 3500 ms. The timer starts before show, and any dismiss cancels it.
        handler.postDelayed(dismissTask, 3500);

        // Hand the snackbar to the manager: refresh it if already shown, otherwise queue it
        this.snackbar.show();
    }
}
