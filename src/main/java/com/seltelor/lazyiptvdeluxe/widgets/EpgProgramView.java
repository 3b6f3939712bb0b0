/*
 * Shows up to three EPG entries, each with a time range and a tagged title, plus one progress bar
 * driven by the first entry. The lines count decides both which rows are visible and which setters
 * take effect. fullProgram switches the title line limits between fullMaxLines and one. Attributes
 * from attrSetD set the initial lines, fullProgram and fullMaxLines.
 */
package com.seltelor.lazyiptvdeluxe.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;

import app.settings.StyleableIds;

import app.db.entity.Program;

import app.util3.AndroidUtils;

public class EpgProgramView
        extends FrameLayout {

    public int lines;
    public boolean fullProgram;
    public int fullMaxLines;

    public TextView programTitle;
    public TextView programTime;
    public View programContainer;
    public TextView programTitle2;
    public TextView programTime2;
    public View programContainer2;
    public TextView programTitle3;
    public TextView programTime3;
    public View programContainer3;
    public ExtendedProgressView progressView;

    public EpgProgramView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Defaults are three rows, compact titles, and three lines for full titles.
        TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableIds.attrSetD);
        try {
            lines = array.getInt(2, 3);
            fullProgram = array.getBoolean(0, false);
            fullMaxLines = array.getInt(1, 3);
        } finally {
            array.recycle();
        }

        View view = FrameLayout.inflate(getContext(), R.layout.widget_epgprogram, null);

        progressView = view.findViewById(R.id.progress);

        programContainer = view.findViewById(R.id.program_container);
        programTime = view.findViewById(R.id.program_time);
        programTitle = view.findViewById(R.id.program_title);

        programContainer2 = view.findViewById(R.id.program_container2);
        programTime2 = view.findViewById(R.id.program_time2);
        programTitle2 = view.findViewById(R.id.program_title2);

        programContainer3 = view.findViewById(R.id.program_container3);
        programTime3 = view.findViewById(R.id.program_time3);
        programTitle3 = view.findViewById(R.id.program_title3);

        this.addView(view);

        // Must follow the findViewById calls, since it toggles the containers they return.
        updateVisibility();
    }

    public int getLines() {
        return lines;
    }

    /**
     * Does nothing when lines is 0 or less; the progress bar is set only here, from the first
     * program.
     */
    public void setEpgProgram(Program program) {
        if (lines > 0) {
            AndroidUtils.setTextOrHide(programTime, program.getTimeRangeText());
            AndroidUtils.setTextOrHide(programTitle, program.getTitleWithTags());
            progressView.setProgress(program.getProgressPercent());
            applyMaxLines(programTitle);
        }
    }

    public void setEpgProgram2(Program program) {
        if (lines > 1) {
            AndroidUtils.setTextOrHide(programTime2, program.getTimeRangeText());
            AndroidUtils.setTextOrHide(programTitle2, program.getTitleWithTags());
            applyMaxLines(programTitle2);
        }
    }

    public void setEpgProgram3(Program program) {
        if (lines > 2) {
            AndroidUtils.setTextOrHide(programTime3, program.getTimeRangeText());
            AndroidUtils.setTextOrHide(programTitle3, program.getTitleWithTags());
            applyMaxLines(programTitle3);
        }
    }

    /**
     * Reapplies the limit to all three titles, hidden ones included, so rows shown later already
     * use it.
     */
    public void setFullProgram(boolean fullProgram) {
        this.fullProgram = fullProgram;

        applyMaxLines(programTitle);
        applyMaxLines(programTitle2);
        applyMaxLines(programTitle3);
    }

    /**
     * Only changes visibility; rows whose setters were ignored earlier are not refilled.
     */
    public void setLines(int lines) {
        this.lines = lines;
        updateVisibility();
    }

    /**
     * Compact mode caps a title at one line; full mode uses fullMaxLines, which is three unless
     * the attribute overrides it.
     */
    public final void applyMaxLines(TextView textView) {
        if (fullProgram) {
            textView.setMaxLines(fullMaxLines);
        } else {
            textView.setMaxLines(1);
        }
    }

    public final void updateVisibility() {
        // Общий индикатор прогресса
        AndroidUtils.setVisibleOrGone(progressView, lines > 0);

        // Первая передача
        AndroidUtils.setVisibleOrGone(programContainer, lines > 0);

        // Вторая передача
        AndroidUtils.setVisibleOrGone(programContainer2, lines > 1);

        // Третья передача
        AndroidUtils.setVisibleOrGone(programContainer3, lines > 2);

    }
}
