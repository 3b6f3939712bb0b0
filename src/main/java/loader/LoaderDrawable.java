/*
 * Base class for animated loading indicators that run a subclass's ValueAnimators and repaint
 * through its drawContent. start() builds the animators once via createAnimators, attaches the
 * update listeners the subclass stored in updateListeners, and starts them. The listeners change
 * subclass state and call invalidateSelf, which leads to draw and then drawContent with the shared
 * white fill paint. stop() detaches the listeners and ends the animators, and onBoundsChange keeps
 * its own copy of the bounds for drawContent to measure against.
 */
package loader;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class LoaderDrawable extends Drawable implements Animatable {
    /**
     * Shared zero-size default so bounds and getBoundsHeight work before the first onBoundsChange,
     * giving a height of 0.
     */
    public static final Rect EMPTY_BOUNDS = new Rect();

    // 渐变动画
    public ArrayList<ValueAnimator> animators;
    /**
     * Filled by createAnimators; start() looks up each animator here and adds its listener again,
     * since stop() removes them all.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    /**
     * Set on the first start() and never cleared, so later starts reuse the same animator list.
     */
    public boolean started;

    public abstract void drawContent(Canvas canvas, Paint paint);

    // 初始化动画（注册更新绑定）
    public abstract ArrayList<ValueAnimator> createAnimators();

    public Paint paint;
    // 透明度
    public int alpha = 255;

    public Rect bounds = EMPTY_BOUNDS;

    public LoaderDrawable() {
        paint = new Paint();
        // -1 is 0xFFFFFFFF, opaque white.
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        drawContent(canvas, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Copies the values instead of holding the passed Rect.
        this.bounds = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void start() {
        if (!started) {
            animators = createAnimators();
            started = true;
        }

        if (animators == null) {
            return;
        }

        // Don't restart when the first animator is already started
        for (ValueAnimator animator : animators) {
            if (animator.isStarted()) {
                return;
            }
            break;
        }

        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener listener = updateListeners.get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    // Listeners go first so end(), which jumps to the final value, does not push
                    // it into the subclass state.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        // Only the first animator is checked
        for (ValueAnimator animator : animators) {
            // Returns the first animator's state on the first pass; an empty list falls through to
            // false.
            return animator.isRunning();
        }
        return false;
    }

    public int getBoundsHeight() {
        return bounds.height();
    }
}
