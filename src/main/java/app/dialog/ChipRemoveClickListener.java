/*
 * Removes a tag chip when its close icon is clicked. The clicked view is taken to be the Chip
 * itself; it is dropped from the group and its text removed from the shared tags set.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.HashSet;

public final class ChipRemoveClickListener implements View.OnClickListener {

    public final ChipGroup chipGroup;
    public final HashSet tags;

    public ChipRemoveClickListener(ChipGroup chipGroup, HashSet tags) {
        this.chipGroup = chipGroup;
        this.tags = tags;
    }

    @Override
    public void onClick(View view) {
        chipGroup.removeView(view);
        tags.remove(((Chip) view).getText().toString());
    }
}
