/*
 * Shows toasts built from a custom layout with an icon, a tinted background and the app font,
 * anchored to the bottom-right corner. Every public method funnels into the five-argument show,
 * which inflates the view, colors it, sets the icon and places the toast. The error, warning and
 * play helpers only choose an icon and a theme color with a fallback, and the UI variants post the
 * same call to the main thread.
 */
package com.seltelor.lazyiptvdeluxe.utils;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltelor.lazyiptvdeluxe.R;

import app.settings.ThemeUtils;

import app.core3.FontApplier;

public class ToastExtended {

    /**
     * iconResId must be non-null, because it is unboxed when passed to getDrawable; the same
     * backgroundColor fills both the icon strip and the message container.
     */
    public static void show(final Context context, final Integer iconResId, final int backgroundColor, final String message, final int duration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.tv_toast_extended2, null);

        // Set message and colors
        TextView textView = layout.findViewById(R.id.message);
        textView.setText(message);
        textView.setTextColor(ThemeUtils.resolveColor(context, R.attr.colorToastText, android.R.color.black));
        layout.findViewById(R.id.icon_container).setBackgroundColor(backgroundColor);
        layout.findViewById(R.id.container).setBackgroundColor(backgroundColor);

        // Set icon
        ImageView iconView = layout.findViewById(R.id.icon);
        iconView.setImageDrawable(AppCompatResources.getDrawable(context, iconResId));

        // Apply custom font
        FontApplier.applyFontRecursive(layout, 0);

        // Determine orientation
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Get margin from resources
        int marginDimen = context.getResources().getDimensionPixelOffset(R.dimen.toast_external_margin);

        // Adjust margins based on orientation
        int rightMargin;
        int bottomMargin;
        // Landscape offsets the toast by the full dimension from the bottom and right edges,
        // portrait by a quarter: a 40px dimension gives 40px versus 10px, with integer division
        // dropping any remainder.
        if (isLandscape) {
            // Landscape mode: use full margins
            rightMargin = marginDimen;
            bottomMargin = marginDimen;
        } else {
            // Portrait mode: use a quarter of the margin
            rightMargin = marginDimen / 4;
            bottomMargin = marginDimen / 4;
        }

        // Create and show the toast
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, rightMargin, bottomMargin);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Falls back to the warning icon, which is also what the error and warning helpers get through
     * this overload.
     */
    public static void show(Context context, int backgroundColor, String message, int duration) {
        show(context, R.drawable.ic_toast_warning, backgroundColor, message, duration);
    }

    public static void showError(Context context, String message) {
        show(context, ThemeUtils.resolveColor(context, R.attr.colorToastIconErrorBackground, R.color.red_soft), message, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, int textId) {
        show(context, ThemeUtils.resolveColor(context, R.attr.colorToastIconErrorBackground, R.color.red_soft), context.getResources().getString(textId), Toast.LENGTH_SHORT);
    }

    /**
     * Posts to a main-looper Handler so a background thread can raise the toast; the text resource
     * is resolved only when the runnable runs.
     */
    public static void showErrorUI(Context context, int textId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showError(context, textId);
            }
        });
    }

    public static void showWarning(Context context, String message) {
        show(context, ThemeUtils.resolveColor(context, R.attr.colorToastIconWarningBackground, R.color.green_soft), message, Toast.LENGTH_SHORT);
    }

    public static void showWarning(Context context, int textId) {
        show(context, ThemeUtils.resolveColor(context, R.attr.colorToastIconWarningBackground, R.color.green_soft), context.getResources().getString(textId), Toast.LENGTH_SHORT);
    }

    public static void showWarningUI(Context context, int textId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showWarning(context, textId);
            }
        });
    }

    /**
     * The only helper that picks its own icon instead of the warning one.
     */
    public static void showPlay(Context context, String message) {
        show(context, R.drawable.ic_toast_play, ThemeUtils.resolveColor(context, R.attr.colorToastIconPlayBackground, R.color.teal_soft), message, Toast.LENGTH_SHORT);
    }
}
