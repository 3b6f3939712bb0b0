/*
 * Draws a channel icon tile. When bitmap is set, onDraw scales it to fit, centres it over an
 * optional tinted rounded backdrop and applies colorFilter. Otherwise it paints a rounded
 * background with the channel name, which splitIntoLines cuts into short upper-case parts, laid
 * out by how many parts there are. setChannelData resets the name state and, for a non-empty uri,
 * starts an asynchronous load through the shared ImageLoader with an IconLoadListener bound to an
 * ImageTarget; setResource rasterises a drawable instead. Both call clearImage first, which
 * recycles only a bitmap this view created and cancels the pending request.
 */
package com.seltelor.lazyiptvdeluxe.widgets;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import app.settings.StyleableIds;

import app.core3.IconLoadListener;
import app.core3.ImageLoaderHolder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import app.modes.IconBackground;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class IconChannelView extends View {

    public final static int defaultMode = 0;

    /**
     * Source image. While it is non-null it is drawn instead of the name text.
     */
    public Bitmap bitmap;
    public int backgroundColor;
    public int primaryTextColor;
    public int secondaryTextColor;
    public int iconColorTint;
    public int cornerRadius;
    public String name;
    public String imageUri;
    public String initial;
    /**
     * Upper-case chunks of the channel name built by splitIntoLines. The list must be non-null
     * before that method runs, which setChannelData ensures by replacing it on every call.
     */
    public ArrayList<String> nameParts;
    /**
     * Decode size requested from the image loader: a square at the touch icon dimension.
     */
    public ImageSize targetSize;

    /**
     * Pending load for the current uri, kept so that clearImage can cancel it.
     */
    public NonViewAware imageRequest;

    // True only while bitmap was rasterised by this view and is not shared with anything else.
    private boolean ownsBitmap;

    public Typeface boldTypeface;
    public Typeface condensedTypeface;

    public IconBackground modeIconBackground;
    /**
     * Set by setGrayscale and applied to the bitmap in onDraw. When it is null the bitmap is drawn
     * unchanged.
     */
    public ColorFilter colorFilter;

    public IconChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int defSize = context.getResources().getDimensionPixelSize(R.dimen.touch_iconchannel_size);
        targetSize = new ImageSize(defSize, defSize);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrSetF);
        try {
            int bgColor = Color.DKGRAY;
            int textColor1 = Color.WHITE;
            int textColor2 = Color.WHITE;
            int iconColorTint = 0;
            // Attribute indices: 0 is the background, 1 the icon tint, 2 the primary text, 3 the
            // secondary text and 4 the corner radius in pixels, which is 5 when unset.
            backgroundColor = a.getColor(0, bgColor);
            primaryTextColor = a.getColor(2, textColor1);
            secondaryTextColor = a.getColor(3, textColor2);
            this.iconColorTint = a.getColor(1, iconColorTint);
            cornerRadius = a.getDimensionPixelSize(4, 5);
        } finally {
            a.recycle();
        }

        modeIconBackground = IconBackground.transparent;
        colorFilter = null;

        // The bold face is used for the large initial and the condensed face for the name parts.
        boldTypeface = ResourcesCompat.getFont(getContext(), R.font.roboto_bold);
        condensedTypeface = ResourcesCompat.getFont(getContext(), R.font.robotocondensed_regular);
    }

    private int getRound() {
        return cornerRadius;
    }

    /**
     * Sets initial to the first character upper-cased, then splits the name on single spaces and
     * joins words greedily. A word is appended to the last part when that part has at most 3
     * characters, or when their lengths add up to at most 6; otherwise it starts a new part.
     * Example "BBC ONE HD": BBC starts a part, and ONE joins it because BBC has 3 characters,
     * giving "BBC ONE". HD starts a new part because 7 exceeds 3 and 2+7 exceeds 6, so the result
     * is [BBC ONE, HD]. Null or empty input changes nothing.
     */
    public final void splitIntoLines(String input) {
        if (!TextUtils.isEmpty(input)) {
            initial = input.substring(0, 1).toUpperCase();

            String[] words = input.toUpperCase().split(" ");
            if (words != null) {
                for (String word : words) {
                    String currentPart = nameParts.size() == 0 ? "" : nameParts.get(nameParts.size() - 1);
                    int currentPartIndex = nameParts.size() - 1;
                    // The length check in the second rule leaves out the joining space: ABCD
                    // followed by EF gives 4+2=6, so they merge into the 7-character "ABCD EF".
                    if (currentPartIndex >= 0 && currentPart.length() <= 3) {
                        nameParts.set(currentPartIndex, nameParts.get(currentPartIndex).concat(" ").concat(word));
                    } else if (currentPartIndex >= 0 && (word.length() + currentPart.length()) <= 6) {
                        nameParts.set(currentPartIndex, nameParts.get(currentPartIndex).concat(" ").concat(word));
                    } else {
                        nameParts.add(word);
                    }
                }
            }
        }
    }

    /**
     * Releases the current image. A bitmap this view rasterised is recycled, a bitmap shared with
     * a drawable is only dropped, and any pending load is cancelled through the shared loader.
     */
    public void clearImage() {
        if (bitmap != null && ownsBitmap) bitmap.recycle();
        // Ownership is reset along with the reference, so a later bitmap taken from a
        // BitmapDrawable is not recycled by the next clearImage.
        ownsBitmap = false;
        bitmap = null;
        if (imageRequest != null) {
            // cancel the pending display task of this request
            ImageLoaderHolder.getInstance();
            ImageLoaderHolder.imageLoader.cancelDisplayTask(imageRequest);
        }
        imageRequest = null;
    }

    /**
     * Clears initial and nameParts on every call. When uri is empty, or when either the name or
     * the uri differs from the stored ones, it drops the old image and splits the new name. When
     * both match, the current bitmap is kept and the name is not split again. A non-empty uri then
     * always starts a new load.
     */
    public void setChannelData(String channelName, String uri) {
        initial = null;
        nameParts = new ArrayList<>();

        if (TextUtils.isEmpty(uri)) {
            clearImage();
            splitIntoLines(channelName);
        } else if (!((channelName != null && this.name != null && channelName.equals(this.name)) && (uri != null && this.imageUri != null && uri.equals(this.imageUri)))) {
            clearImage();
            splitIntoLines(channelName);
        }
        // These are stored only after the comparison above, so the next call compares against this
        // data.
        this.imageUri = uri;
        this.name = channelName;

        if (!TextUtils.isEmpty(this.imageUri)) {
            // The request is a NonViewAware at targetSize with crop scaling, so the loader decodes
            // without being bound to this view. The view is reached through ImageTarget instead.
            imageRequest = new NonViewAware(targetSize, ViewScaleType.CROP);
            ImageLoaderHolder holder = ImageLoaderHolder.getInstance();
            String requestUri = this.imageUri;
            NonViewAware imageAware = imageRequest;
            ImageTarget owner = new ImageTarget(this, channelName);
            ImageLoader imageLoader = ImageLoaderHolder.imageLoader;
            // local paths are loaded through the file scheme
            String loadUri = !TextUtils.isEmpty(requestUri) && requestUri.startsWith("/")
                    ? "file://".concat(requestUri) : requestUri;
            IconLoadListener listener = new IconLoadListener(holder, owner);
            // A bitmap in the memory cache is handed to the listener at once; otherwise it is
            // loaded in the background and the listener draws it when it arrives.
            imageLoader.displayImage(loadUri, imageAware, listener);
        }
    }

    /**
     * The view and the name an icon load belongs to: IconLoadListener draws the loaded bitmap into
     * the view, or the name when the load is cancelled.
     */
    public static class ImageTarget implements ImageLoaderHolder.ViewOwner {
        public final IconChannelView view;
        public final String imageName;

        public ImageTarget(IconChannelView view, String imageName) {
            this.view = view;
            this.imageName = imageName;
        }
    }

    public int getIconColorTint() {
        return iconColorTint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The image is composed off-screen in an ARGB bitmap the size of the canvas: backdrop
        // first, then the scaled image. The result is drawn and recycled at once, so nothing is
        // kept between frames. Any exception during composition leaves bitmap2 null, and nothing
        // is drawn for this frame.
        if (bitmap != null) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();

            Bitmap source = bitmap;
            Bitmap bitmap2;
            // A recycled source is skipped, because its pixels can no longer be read.
            if (source != null && !source.isRecycled()) {
                try {
                    bitmap2 = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(bitmap2);
                    Paint paint = new Paint();
                    // The backdrop is drawn only when the mode is non-null and not transparent.
                    // Its color and alpha come from the IconBackground arrays indexed by the
                    // mode's ordinal, so those arrays need an entry for every mode.
                    if (!(this.modeIconBackground == null || this.modeIconBackground == IconBackground.transparent)) {
                        int round = getRound();
                        Rect rectLeft = new Rect(0, 0, width, height);
                        RectF rectF = new RectF(rectLeft);
                        paint.setColor(IconBackground.tintColors[this.modeIconBackground.ordinal()]);
                        paint.setAlpha(IconBackground.alphaValues[this.modeIconBackground.ordinal()]);
                        bitmapCanvas.drawRoundRect(rectF, round, round, paint);
                        // Alpha goes back to opaque so the image, drawn with the same paint, does
                        // not pick up the backdrop's transparency.
                        paint.setAlpha(255);
                    }
                    // Fit-inside scale: taking the smaller ratio keeps the whole image visible.
                    // Example: a 100x100 view and a 200x100 source give scale 0.5, a 100x50 image
                    // and offsets 0 and 25, which centres it vertically.
                    float scale = Math.min(((float) width) / ((float) source.getWidth()), ((float) height) / ((float) source.getHeight()));
                    int scaledWidth = (int) (((float) source.getWidth()) * scale);
                    int scaledHeight = (int) (((float) source.getHeight()) * scale);
                    int xOffset = Math.abs(scaledWidth - width) / 2;
                    int yOffset = Math.abs(scaledHeight - height) / 2;
                    Bitmap bitmap22 = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
                    ColorFilter colorFilter2 = this.colorFilter;
                    if (colorFilter2 != null) {
                        paint.setColorFilter(colorFilter2);
                    }
                    bitmapCanvas.drawBitmap(bitmap22, (float) xOffset, (float) yOffset, paint);
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap2 = null;
                }
            } else {
                bitmap2 = null;
            }
            if (bitmap2 != null) {
                canvas.drawBitmap(bitmap2, 0.0f, 0.0f, new Paint());
                bitmap2.recycle();
            }
        } else if (nameParts != null) {
            // With no bitmap, the layout depends on the part count. One part gives a large initial
            // over a name line. Two parts give an initial, one part along the bottom and one up
            // the right edge. Zero, three or more parts give up to three stacked lines, and zero
            // parts paint only the background.
            int size = nameParts.size();
            if (size != 1) {
                if (size != 2) {
                    int width = getWidth();
                    int height = getHeight();
                    // Padding is a tenth of the width and each line is a quarter of the height.
                    // For a 100x100 view the baselines fall at 35, 60 and 85, and parts beyond the
                    // third are not drawn.
                    int padding = width / 10;
                    int nameOffset = (height / 2) / 2;

                    // draw background
                    drawRoundBackground(canvas);

                    // draw names
                    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // Each gradient runs from the text color to the background color and is
                    // clamped, so the text fades into the background toward the right edge.
                    textPaint.setShader(new LinearGradient((float) (2 * padding), 0.0f, (float) width, 0.0f, secondaryTextColor, backgroundColor, Shader.TileMode.CLAMP));
                    int verticalPos = padding + nameOffset;
                    if (nameParts.size() > 0) {
                        textPaint.setTextSize((float) nameOffset);
                        textPaint.setColor(secondaryTextColor);
                        textPaint.setTypeface(condensedTypeface);
                        canvas.drawText(nameParts.get(0), (float) padding, (float) verticalPos, textPaint);
                    }
                    verticalPos = padding + nameOffset * 2;

                    if (nameParts.size() > 1) {
                        textPaint.setTextSize((float) nameOffset);
                        textPaint.setColor(secondaryTextColor);
                        textPaint.setTypeface(condensedTypeface);
                        // The second line is indented by half a padding more than the other two.
                        canvas.drawText(nameParts.get(1), ((float) padding * 1.5f), (float) verticalPos, textPaint);
                    }
                    verticalPos = padding + nameOffset * 3;

                    if (nameParts.size() > 2) {
                        textPaint.setTextSize((float) nameOffset);
                        textPaint.setColor(secondaryTextColor);
                        textPaint.setTypeface(condensedTypeface);
                        canvas.drawText(nameParts.get(2), (float) padding, (float) verticalPos, textPaint);
                    }
                } else {
                    int width = getWidth();
                    int height = getHeight();
                    int padding = width / 10;
                    int nameOffset = height / 4;
                    int initialOffset = padding * 2;

                    // draw background
                    drawRoundBackground(canvas);

                    // draw initial
                    if (!TextUtils.isEmpty(initial)) {
                        // The initial is centred in the width minus a quarter of the height, which
                        // leaves room for the vertical part on the right. For 100x100 it is
                        // centred at x 37, with size and baseline 55.
                        int initialWidth = (width - nameOffset);
                        int initialHeight = (height - nameOffset);

                        int verticalPos = (initialHeight - initialOffset);
                        Paint initialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        initialPaint.setTextAlign(Paint.Align.CENTER);
                        initialPaint.setColor(primaryTextColor);
                        initialPaint.setTypeface(boldTypeface);
                        initialPaint.setTextSize(verticalPos);
                        float gradientStart = nameOffset + padding;
                        float gradientEnd = initialWidth - padding;
                        initialPaint.setShader(new LinearGradient(gradientStart, gradientStart, gradientEnd, gradientEnd, primaryTextColor, backgroundColor, Shader.TileMode.CLAMP));
                        canvas.drawText(initial, initialWidth / 2, verticalPos, initialPaint);
                    }

                    if (nameParts.size() > 0) {
                        // draw horizontal
                        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        textPaint.setTextSize((float) nameOffset);
                        textPaint.setColor(secondaryTextColor);
                        textPaint.setTypeface(condensedTypeface);
                        // The first part runs along the bottom, with its baseline one padding
                        // above the lower edge.
                        float a = height - padding;
                        textPaint.setShader(new LinearGradient((float) (width / 4), a, (float) width, a, secondaryTextColor, backgroundColor, Shader.TileMode.CLAMP));
                        canvas.drawText(nameParts.get(0), (float) padding, (float) (height - padding), textPaint);
                    }
                    if (nameParts.size() > 1) {
                        // draw vertical
                        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        canvas.save();
                        textPaint.setTextSize((float) nameOffset);
                        textPaint.setColor(secondaryTextColor);
                        textPaint.setTypeface(condensedTypeface);
                        // The second part is drawn in a frame rotated 90 degrees counter-clockwise
                        // about a point near the right edge, so it reads upward along the right
                        // side. For 100x100 the pivot is (75,20) and the text starts on screen at
                        // (90,70). save and restore keep the rotation from affecting later
                        // drawing.
                        canvas.rotate(-90.0f, (float) (width - nameOffset), (float) padding * 2);
                        textPaint.setShader(new LinearGradient((float) nameOffset, 0.0f, (float) width, 0.0f, secondaryTextColor, backgroundColor, Shader.TileMode.CLAMP));
                        canvas.drawText(nameParts.get(1), (float) nameOffset, (float) (padding + nameOffset), textPaint);
                        canvas.restore();
                    }
                }
            } else {
                int width = getWidth();
                int height = getHeight();
                int padding = width / 10;
                int textSize = height / 4;
                int initialOffset = padding * 2;
                drawRoundBackground(canvas);
                // draw initial
                if (!TextUtils.isEmpty(initial)) {
                    // For a 100x100 view: text size 25 and padding 10, so the initial gets size
                    // and baseline 55, centred at x 50, and the name sits at baseline 90.
                    int initialHeight = height - textSize;
                    int middleHeight = initialHeight - initialOffset;
                    Paint initialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    initialPaint.setTextAlign(Paint.Align.CENTER);
                    initialPaint.setColor(primaryTextColor);
                    initialPaint.setTypeface(boldTypeface);
                    initialPaint.setTextSize(middleHeight);
                    float gradientStart = (float) (textSize + padding);
                    float gradientEnd = (float) (width - textSize - padding);
                    initialPaint.setShader(new LinearGradient(gradientStart, gradientStart, gradientEnd, gradientEnd, primaryTextColor, backgroundColor, Shader.TileMode.CLAMP));
                    canvas.drawText(initial, width / 2, middleHeight, initialPaint);

                }
                if (nameParts.size() > 0) {
                    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    textPaint.setTextSize((float) textSize);
                    textPaint.setColor(secondaryTextColor);
                    textPaint.setTypeface(condensedTypeface);
                    float a = height - padding;
                    textPaint.setShader(new LinearGradient((float) (width / 4), a, (float) width, a, secondaryTextColor, backgroundColor, Shader.TileMode.CLAMP));
                    a = (float) padding;
                    // Names longer than 6 characters start at the padding; shorter ones are
                    // centred.
                    if (nameParts.get(0).length() > 6) {
                        canvas.drawText(nameParts.get(0), a, (float) (height - padding), textPaint);
                    } else {
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(nameParts.get(0), (float) (width / 2), (float) (height - padding), textPaint);
                    }
                }
            }
        }
    }

    /**
     * The new mode takes effect on the next draw; this method does not invalidate the view.
     */
    public void setModeIconBackground(IconBackground mode) {
        this.modeIconBackground = mode;
    }

    /**
     * Replaces the image with a drawable resource. A BitmapDrawable's bitmap is used as it is and
     * stays unowned, so clearImage never recycles it. Compat and platform vector drawables are
     * rasterised at their intrinsic size into a bitmap this view owns. Any other drawable type
     * leaves bitmap null, so the name text is drawn instead.
     */
    public void setResource(int id) {
        clearImage();
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof VectorDrawableCompat) {
            VectorDrawableCompat compatDrawable = (VectorDrawableCompat) drawable;
            Bitmap bitmap2 = Bitmap.createBitmap(compatDrawable.getIntrinsicWidth(), compatDrawable.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap2);
            compatDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            compatDrawable.draw(canvas);
            bitmap = bitmap2;
            ownsBitmap = true;
        } else if (drawable instanceof VectorDrawable) {
            VectorDrawable vectorDrawable = (VectorDrawable) drawable;
            Bitmap bitmap3 = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap3);
                vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                vectorDrawable.draw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bitmap = bitmap3;
            ownsBitmap = true;
        }

        // Forgetting the uri and name makes the next setChannelData see changed data and clear
        // this image.
        imageUri = null;
        name = null;
    }

    /**
     * Fills the area inside the view's padding with the background color, rounded by cornerRadius.
     */
    public final void drawRoundBackground(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int cornerRadius = getRound();

        Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        roundPaint.setColor(backgroundColor);

        RectF roundedRect = new RectF(
                getPaddingLeft(),
                getPaddingTop(),
                width - getPaddingRight(),
                height - getPaddingBottom()
        );
        canvas.drawRoundRect(roundedRect, cornerRadius, cornerRadius, roundPaint);
    }

    /**
     * Builds a filter that first removes saturation, then maps each gray level L to L*(1 - t/255)
     * + t, where t is the matching channel of iconColorTint. Black therefore becomes the tint and
     * white stays white, while alpha is kept. Example: a red tint (255,0,0) gives red 255, with
     * green and blue equal to L. With the default tint 0 the result is plain grayscale.
     */
    public void setGrayscale(boolean enable) {
        if (enable) {
            int t = iconColorTint;
            float tr = (float)Color.red(t);
            float tg = (float)Color.green(t);
            float tb = (float)Color.blue(t);

            float r_lum = (tr / 255f);
            float g_lum = (tg / 255f);
            float b_lum = (tb / 255f);

            float[] tint = new float[] {
                    1.0f, -r_lum, 0.0f, 0.0f, tr,
                    1.0f, -g_lum, 0.0f, 0.0f, tg,
                    1.0f, -b_lum, 0.0f, 0.0f, tb,
                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f
            };

            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0.0f);
            // postConcat applies the tint after desaturation, so the green column that each row
            // reads holds the gray level that all three channels share.
            colorMatrix.postConcat(new ColorMatrix(tint));

            colorFilter = new ColorMatrixColorFilter(colorMatrix);
        } else {
            // Disabling drops the filter, so the next draw shows the bitmap unmodified.
            colorFilter = null;
        }
    }
}
