/*
 * Draws a flat progress bar, where a progress of 100 means full. The whole view is first filled
 * with the background color, then a fill rectangle sized from progress is drawn over it.
 * setProgress stores the value and invalidates, so onDraw repaints. The fill grows left to right
 * unless inverted is set, in which case it rises from the bottom.
 */
package com.seltelor.lazyiptvdeluxe.widgets;

import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.settings.StyleableIds;

public class ExtendedProgressView extends View {

    public int progress;
    public boolean inverted;
    public int backgroundColor;
    public int progressColor;

    public ExtendedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrSetE);
        try {
            int fillColor = Color.GREEN;
            progressColor = a.getColor(0, fillColor);
            // When no background color is given, the track is the fill color at alpha 0x40, a
            // faint version of the bar.
            backgroundColor = a.getColor(1, ColorUtils.setAlphaComponent(progressColor, 0x40));
            inverted = a.getBoolean(2, false);
        } finally {
            a.recycle();
        }
        progress = 0;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        int top;
        if (inverted) {
            // Example: a height of 200 and progress 25 give top 75, so the fill runs from y 150 to
            // 200, the bottom quarter. Progress is not clamped.
            top = 100 - progress;
            int prHeight = (int) (top * (float) height / 100f);
            canvas.drawRect(0, (int) prHeight, width, height, paint);
        } else {
            // Example: a width of 300 and progress 40 fill x 0 to 120.
            int prWidth = (int) ((float) width * progress / 100f);
            top = 0;
            int prHeight = height;
            canvas.drawRect(top, top, prWidth, prHeight, paint);
        }
    }
}
