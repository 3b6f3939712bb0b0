/*
 * Two-state MaterialButton whose text and icon switch between on and off resources read from
 * attrSetA, with defaults when the attributes are absent.
 */
package com.seltelor.lazyiptvdeluxe.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;
import com.seltelor.lazyiptvdeluxe.R;

import app.settings.StyleableIds;

import app.ui.widgets.ButtonOnOffClickListener;

import androidx.appcompat.content.res.AppCompatResources;

public class ButtonOnOff extends MaterialButton {

    public interface Callback {
    }

    public int onIconRes;
    public int offIconRes;
    public int onTextRes;
    public int offTextRes;

    public Callback callback;

    public Boolean value;

    /**
     * Starts with value false but sets no text or icon; those appear only after the first setValue
     * call.
     */
    public ButtonOnOff(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.attrSetA);

        try {
            onTextRes = array.getResourceId(3, R.string.on);
            offTextRes = array.getResourceId(2, R.string.off);
            onIconRes = array.getResourceId(1, R.drawable.ic_button_on);
            offIconRes = array.getResourceId(0, R.drawable.ic_button_off);
        } finally {
            array.recycle();
        }

        value = false;

        // A later setOnClickListener replaces this toggle listener, since a view keeps a single
        // click listener.
        setOnClickListener(new ButtonOnOffClickListener(this));
    }

    /**
     * Unboxes value; the constructor and setValue store only true or false.
     */
    public boolean getValue() {
        return value;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setValue(Boolean value) {

        Context context = getContext();

        // Null counts as off, so the stored value is never null after this call.
        if ((value != null) && value) {
            this.value = true;
            setText(context.getString(onTextRes));
            setIcon(AppCompatResources.getDrawable(context, onIconRes));
        } else {
            this.value = false;
            setText(context.getString(offTextRes));
            setIcon(AppCompatResources.getDrawable(context, offIconRes));
        }
    }
}
