/*
 * Shows one EPG program as a title and a progress bar, colored from attrSetC attributes, with the
 * title limited to a configurable number of lines.
 */
package com.seltelor.lazyiptvdeluxe.widgets;

import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;

import app.settings.StyleableIds;

import app.db.entity.Program;

import app.util3.AndroidUtils;

public class EpgProgramSingleView
        extends FrameLayout {

    public int maxLines;
    public TextView programText;
    public ExtendedProgressView progressView;

    public int programColor;
    public int progressColor;
    public int progressBackColor;

    public EpgProgramSingleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // progressColor is read before the background default is built from it: with the default
        // red, the background becomes red at alpha 64 of 255, about a quarter opacity.
        TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableIds.attrSetC);
        try {
            maxLines = array.getInt(4, 3);
            array.getBoolean(3, false);
            programColor = array.getColor(0, Color.RED);
            progressColor = array.getColor(1, Color.RED);
            progressBackColor = array.getColor(2, ColorUtils.setAlphaComponent(progressColor, 64));
        } finally {
            array.recycle();
        }

        // Inflated without a parent and then added, so the layout sits inside this FrameLayout as
        // its single child.
        View view = FrameLayout.inflate(getContext(), R.layout.widget_epgprogramsingle, null);

        programText = view.findViewById(R.id.program);
        programText.setTextColor(programColor);

        progressView = view.findViewById(R.id.progress);
        progressView.progressColor = progressColor;
        progressView.backgroundColor = progressBackColor;
        progressView.invalidate();

        programText.setMaxLines(maxLines);

        this.addView(view);

    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Needs a non-null program; both the title and the bar are refreshed from it on each call.
     */
    public void setEpgProgram(Program program) {
        AndroidUtils.setTextOrHide(programText, program.getDisplayTitle());
        progressView.setProgress(program.getProgressPercent());
    }

    /**
     * Updates the field and the live TextView together, so getMaxLines matches what is shown.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        programText.setMaxLines(maxLines);
    }
}
