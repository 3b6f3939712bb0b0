/*
 * Toggle-group control that pairs a text button opening a popup list with an info button, both
 * wired to listeners that receive this view. The list is kept as strings, either given directly or
 * resolved from resource ids, and selectedPosition tracks which entry the text button shows.
 */
package com.seltelor.lazyiptvdeluxe.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.seltelor.lazyiptvdeluxe.R;

import app.settings.StyleableIds;

import app.core3.TextUtil;

import app.ui.widgets.PopupInfoClickListener;
import app.ui.widgets.PopupMenuClickListener;

import androidx.appcompat.content.res.AppCompatResources;

public class ButtonPopupInfo extends MaterialButtonToggleGroup {

    public interface Callback {
    }

    public MaterialButton textButton;
    public MaterialButton infoButton;

    public int infoIconRes;
    public int selectIconRes;
    public String label;

    public String[] listValues;
    public int[] listIcons;

    public Callback callback;

    public int selectedPosition = 0;

    public ButtonPopupInfo(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Same attribute layout as ButtonInfo: index 0 is the info icon, 2 the select icon and 1
        // the label.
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
        textButton.setOnClickListener(new PopupMenuClickListener(this));

        infoButton = findViewById(R.id.button_info);
        infoButton.setIcon(AppCompatResources.getDrawable(context, infoIconRes));
        infoButton.setOnClickListener(new PopupInfoClickListener(this));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Both setters clear listIcons, so after either one the text button shows the select icon.
     */
    public void setListValues(String[] listValues) {
        this.listValues = listValues;
        this.listIcons = null;
    }

    public void setListValues(int[] listValues) {
        this.listValues = TextUtil.getStrings(getContext(), listValues);
        this.listIcons = null;
    }

    /**
     * An index outside the list, or a call before any list is set, resets selectedPosition to 0
     * but keeps the current text. With three values, position 5 gives 0 and unchanged text, while
     * position 2 shows the third value.
     */
    public void setSelectedPosition(int position) {
        if ((this.listValues != null) && (position >= 0) && (position < this.listValues.length)) {
            selectedPosition = position;
            textButton.setText(this.listValues[position]);
        } else {
            selectedPosition = 0;
        }

        // While listIcons is null the select icon is applied, so each call also restores that
        // icon.
        if ((this.listIcons != null) && (position >= 0) && (position < this.listIcons.length)) {
            textButton.setIcon(AppCompatResources.getDrawable(getContext(), this.listIcons[selectedPosition]));
        } else {
            textButton.setIcon(AppCompatResources.getDrawable(getContext(), selectIconRes));
        }
    }
}
