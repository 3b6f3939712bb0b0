/*
 * Compound control inflated into a MaterialButtonToggleGroup: a text button with a select icon,
 * and an info button whose icon and click handler are set here. An arbitrary value object is
 * stored alongside, and the icons come from attrSetB with built-in defaults.
 */
package com.seltelor.lazyiptvdeluxe.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.seltelor.lazyiptvdeluxe.R;

import app.settings.StyleableIds;

import app.ui.widgets.ButtonInfoClickListener;

import androidx.appcompat.content.res.AppCompatResources;

public class ButtonInfo extends MaterialButtonToggleGroup {

    public MaterialButton textButton;
    public MaterialButton infoButton;

    public int infoIconRes;
    public int selectIconRes;
    public String label;

    public Object value;

    public ButtonInfo(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Index 0 gives the info icon, 2 the select icon and 1 the label; a read error keeps
        // whatever was assigned before it, and the array is recycled either way.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.attrSetB);

        try {
            infoIconRes = array.getResourceId(0, R.drawable.ic_button_info);
            selectIconRes = array.getResourceId(2, R.drawable.ic_button_select);
            label = array.getString(1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            array.recycle();
        }

        inflate(context, R.layout.widget_buttonpopupinfo, this);

        textButton = findViewById(R.id.button_text);

        infoButton = findViewById(R.id.button_info);
        infoButton.setIcon(AppCompatResources.getDrawable(context, infoIconRes));
        infoButton.setOnClickListener(new ButtonInfoClickListener(this));

        textButton.setIcon(AppCompatResources.getDrawable(getContext(), selectIconRes));
    }

    public Object getValue() {
        return value;
    }

    /**
     * Routes outside clicks to the text button alone, leaving the info button with its own
     * listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        textButton.setOnClickListener(l);
    }

    public void setText(String text) {
        textButton.setText(text);
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
