/*
 * Draws five vertical rounded bars across the bounds and animates each bar's height with its own
 * repeating animator, staggered so the shrink travels from left to right. createAnimators
 * registers one update listener per animator in updateListeners, which the base class's start()
 * attaches. Each update stores a scale and invalidates, and drawContent reads scales to size the
 * bars.
 */
package loader;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class BarsLoaderDrawable extends LoaderDrawable {
    /**
     * Vertical scale per bar, index 0 leftmost; it starts at full height so the bars draw whole
     * before any animator runs.
     */
    public float[] scales = new float[]{1f, 1f, 1f, 1f, 1f};

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // Each bar starts 100 ms after the one to its left, so bar 4 lags bar 0 by 400 ms within
        // each 1000 ms cycle of 1 to 0.4 and back.
        final long[] delays = new long[]{100l, 200l, 300l, 400l, 500l};
        for (int i = 0; i < 5; i++) {
            final int index = i;
            ValueAnimator anim = ValueAnimator.ofFloat(1, 0.4f, 1);
            anim.setDuration(1000);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setStartDelay(delays[i]);
            ValueAnimator.AnimatorUpdateListener update = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    invalidateSelf();
                }
            };
            updateListeners.put(anim, update);
            animators.add(anim);
        }

        return animators;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        final float w = bounds.width() / 11;
        final float y = getBoundsHeight() / 2;
        final int left = 2;
        float x;
        for (int i = 0; i < 5; i++) {
            canvas.save();
            // The width is cut into eleven columns, with bars in columns 1, 3, 5, 7 and 9; with w
            // = 10 the centres land at 15, 35, 55, 75 and 95.
            x = (left + i * 2) * w - w / 2;
            canvas.translate(x, y);
            canvas.scale(1f, scales[i]);
            // Each bar spans 80% of the height around the translated centre, and the y scale
            // shrinks it toward that centre.
            RectF rect = new RectF(-w / 2, -getBoundsHeight() / 2.5f, w / 2, getBoundsHeight() / 2.5f);
            canvas.drawRoundRect(rect, 5, 5, paint);
            canvas.restore();
        }
    }
}
