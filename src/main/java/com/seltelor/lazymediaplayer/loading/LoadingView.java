/*
 * Shows a BarsLoaderDrawable that animates only while the view is VISIBLE. setVisibility starts or
 * stops the drawable, onSizeChanged fits it inside the padding, and onDraw paints it.
 * verifyDrawable lets the drawable's own invalidations redraw this view, and detaching from the
 * window stops the animation.
 */
package com.seltelor.lazymediaplayer.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import loader.BarsLoaderDrawable;

/**
 * The player's loading indicator: five pulsing bars (BarsLoaderDrawable) that run while the view
 * is shown. BasePlayer fades it in for prepare and loading and calls hide() for the other states.
 */
public class LoadingView extends View {

    public final BarsLoaderDrawable indicator = new BarsLoaderDrawable();

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The callback carries the drawable's invalidate and schedule requests to this view.
        // verifyDrawable must accept it for those requests to be honoured.
        indicator.setCallback(this);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both INVISIBLE and GONE stop the animation, so a hidden view does not keep scheduling
        // frames.
        if (visibility == View.VISIBLE) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawable fills the content area. For example, a 100x40 view with padding 8 on each
        // side gets bounds (8, 8, 92, 32).
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the animation before the view leaves the window, even if its visibility is still
        // VISIBLE.
        indicator.stop();
        super.onDetachedFromWindow();
    }
}
