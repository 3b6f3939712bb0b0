/*
 * Adds the text typed into an input field as a new tag chip. Empty text is ignored, and text
 * already in the shared tags set triggers an error toast. Otherwise a chip is created, given the
 * remove listener and added to the group; the text is recorded in the set and the field is
 * cleared.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.HashSet;

import app.util3.AndroidUtils;

public final class ChipAddClickListener implements View.OnClickListener {

    public final TextInputEditText input;
    public final HashSet tags;
    public final Context context;
    public final View.OnClickListener removeListener;
    public final ChipGroup chipGroup;

    public ChipAddClickListener(TextInputEditText input, HashSet tags, Context context, View.OnClickListener removeListener, ChipGroup chipGroup) {
        this.input = input;
        this.tags = tags;
        this.context = context;
        this.removeListener = removeListener;
        this.chipGroup = chipGroup;
    }

    @Override
    public void onClick(View view) {
        // Lowercasing makes the duplicate check case-insensitive: typing "News" after "news" shows
        // the error instead of adding a second chip.
        String text = input.getText().toString().toLowerCase();
        if (!TextUtils.isEmpty(text)) {
            if (!tags.contains(text)) {
                Chip chip = AndroidUtils.createTagChip(context, text);
                chip.setOnCloseIconClickListener(removeListener);
                chipGroup.addView(chip);
                tags.add(text);
                input.setText("");
            } else {
                ToastExtended.showError(context, R.string.toast_parentcontrol_channel_exist);
            }
        }
    }
}
