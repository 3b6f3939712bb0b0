/*
 * Holds the paints, path and color stops used to draw an edge shadow; the constructor derives
 * three fading tints from one base color and gives the start tint to the shadow paint.
 */
package app.drawing;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class EdgeShadow {
    public static final int[] shadowColors = new int[3];
    public static final float[] shadowStops = {0.0f, 0.5f, 1.0f};

    public int colorStart;
    public int colorMid;
    public int colorEnd;

    public final Path path = new Path();


    public Paint fillPaint = new Paint();

    /**
     * Calling setShadowColor here works even though shadowPaint is declared further down, because
     * field initializers and the instance block run before the constructor body.
     */
    public EdgeShadow() {
        // 先初始化阴影颜色
        setShadowColor(0xFF000000);
        // 再初始化画笔

        fillPaint.setColor(0x00000000);

    }

    /**
     * Keeps the base RGB and replaces only the alpha with 0x44, 0x14, then 0x00; a black base
     * gives 0x44000000, 0x14000000 and fully transparent.
     */
    public void setShadowColor(int color){
        colorStart = ColorUtils.setAlphaComponent(color,0x44);
        colorMid = ColorUtils.setAlphaComponent(color,0x14);
        colorEnd = ColorUtils.setAlphaComponent(color,0x00);
        shadowPaint.setColor(colorStart);
    }

    public final Paint shadowPaint = new Paint();
    public final Paint edgePaint;
    public final Paint edgePaintCopy;

    public static final int[] gradientColors = new int[4];
    public static final float[] gradientStops = {0.0f, 0.0f, 0.5f, 1.0f};

    {
        edgePaint = new Paint(Paint.DITHER_FLAG);
        edgePaint.setStyle(Paint.Style.FILL);
        edgePaintCopy = new Paint(edgePaint);
    }
}
