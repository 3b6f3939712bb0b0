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

import snackbar.SnackbarActionListener;
import snackbar.CodecBase;

import app.settings.ThemeUtils;

/**
 * Shows one undo snackbar at a time. A callback gets at most one of onUndo or onTimeout, since
 * every path clears undoCallback after calling it.
 */
public class UndoSnackbar {

    public interface UndoCallback {
        void onUndo();
        void onTimeout();
    }

    public int backgroundColor;
    public int textColor;
    public int actionColor;

    /**
     * onTimeout is called here before dismiss(false), so dismiss does not report the timeout a
     * second time.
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

    public UndoSnackbar(Context context) {
        backgroundColor = ThemeUtils.resolveColor(context, R.attr.colorSnackbarBackground, R.color.black4);
        textColor = ThemeUtils.resolveColor(context, R.attr.colorSnackbarText, R.color.white_soft);
        actionColor = ThemeUtils.resolveColor(context, R.attr.colorSnackbarAction, R.color.yellow_soft);
    }

    public com.google.android.material.snackbar.Snackbar snackbar = null;
    public UndoCallback undoCallback = null;

    /**
     * The no-argument Handler binds to the constructing thread's looper, so dismissTask runs on
     * that thread.
     */
    public Handler handler = new Handler();

    /**
     * Removing dismissTask first stops a queued timeout from firing later. notify true reports a
     * pending undo as timed out. Both fields are cleared even when no snackbar was shown.
     */
    public final void dismiss(boolean notify) {
        handler.removeCallbacks(dismissTask);
        if (snackbar != null) {
            if (undoCallback != null && notify) {
                undoCallback.onTimeout();
            }
            snackbar.ʻ(3);
        }
        snackbar = null;
        undoCallback = null;
    }

    /**
     * Walks up from v itself. The first CoordinatorLayout wins, then the FrameLayout with id
     * content. Otherwise the outermost FrameLayout reached is used. Throws when neither kind is
     * found.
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

    /**
     * Sets the message text and stores Snackbar.LENGTH_INDEFINITE; the timed close comes from
     * dismissTask, posted in show.
     */
    static com.google.android.material.snackbar.Snackbar make(ViewGroup parent, SnackbarContentLayout content, String text) {
        com.google.android.material.snackbar.Snackbar snack = new com.google.android.material.snackbar.Snackbar(parent.getContext(), parent, content, content);
        ((com.google.android.material.snackbar.SnackbarContentLayout)snack.OooO00o.getChildAt(0)).getMessageView().setText(text);
        snack.OooO0OO_3 = Snackbar.LENGTH_INDEFINITE;
        return snack;
    }

    public void show(View view, String text, UndoCallback undoCallback) {
        Context context = view.getContext();

        // Must run before undoCallback is reassigned: any snackbar still showing is closed and its
        // callback reported as timed out.
        dismiss(true);

        this.undoCallback = undoCallback;

        ViewGroup parent = findSnackbarContainer(view);
        Context parentContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parentContext);
        // The mtrl layout is used only when both attributes resolve; if either gives -1, the
        // design layout is inflated.
        TypedArray a = parentContext.obtainStyledAttributes(com.google.android.material.snackbar.Snackbar.OooOOoo);
        int backgroundTintColorId = a.getResourceId(0, -1);
        int backgroundTextColorId = a.getResourceId(1, -1);
        a.recycle();
        SnackbarContentLayout content = (SnackbarContentLayout)inflater.inflate((backgroundTintColorId != -1 && backgroundTextColorId != -1) ?
                R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parent, false);

        com.google.android.material.snackbar.Snackbar snack = make(parent, content, text);

        String actionText = context.getString(R.string.undo);
        // undoCallback is checked at click time, so a click after a timeout or a replacement does
        // nothing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UndoSnackbar.this.undoCallback != null)
                {
                    UndoSnackbar.this.undoCallback.onUndo();
                    UndoSnackbar.this.dismiss(false);
                }
            }
        };

        TextView tv = ((SnackbarContentLayout)snack.OooO00o.getChildAt(0)).getActionView();
        // An empty undo string hides the action view and removes its click listener.
        if (!TextUtils.isEmpty(actionText)) {
            snack.OooOOo = true;
            tv.setVisibility(View.VISIBLE);
            tv.setText(actionText);
            tv.setOnClickListener(new SnackbarActionListener(snack, listener));
        } else {
            tv.setVisibility(View.GONE);
            tv.setOnClickListener((View.OnClickListener)null);
            snack.OooOOo = false;
        }

        // Stored before styling because the colours and the hand-off below read this.snackbar.
        this.snackbar = snack;
        final View snackbarView = snackbar.OooO00o;
        snackbarView.setBackgroundColor(backgroundColor);
        ((TextView)snackbarView.findViewById(R.id.snackbar_text)).setTextColor(textColor);
        ((TextView)snackbarView.findViewById(R.id.snackbar_action)).setTextColor(actionColor);

        // After 3500 ms (3.5 s), dismissTask reports a timeout and closes the snackbar, unless an
        // undo or another show clears it first.
        handler.postDelayed(dismissTask, 3500);

        // Hand the snackbar to the manager: refresh it if already shown, otherwise queue it
        com.google.android.material.snackbar.Snackbar shown = this.snackbar;
        CodecBase manager = CodecBase.getInstance();
        int duration = shown.OooO0oO();
        CodecBase.Callback callback = shown.OooOO0o;
        // current and next are read and written only while holding manager.lock.
        synchronized (manager.lock) {
            // Already current: only its duration changes, and its timeout is rescheduled after
            // dropping messages queued for it.
            if (manager.isCurrentLocked(callback)) {
                CodecBase.Record current = manager.current;
                current.duration = duration;
                manager.handler.removeCallbacksAndMessages(current);
                manager.scheduleTimeoutLocked(manager.current);
            } else {
                // Otherwise the record becomes next, reused if it is already next. It is shown at
                // once when there is no current or cancelLocked returns false.
                if (manager.isNextLocked(callback)) {
                    manager.next.duration = duration;
                } else {
                    manager.next = new CodecBase.Record(duration, callback);
                }
                CodecBase.Record current = manager.current;
                if (current == null || !manager.cancelLocked(current, 4)) {
                    manager.current = null;
                    manager.showNextLocked();
                }
            }
        }
    }
}
