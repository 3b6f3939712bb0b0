/*
 * Handles a tap on the add-tag control of the EPG edit screen. A background task loads every EPG
 * tag from the database. When it completes, a tag selection dialog opens, offering that list
 * narrowed against the screen's current comma-separated tag string. Whatever text the user
 * confirms or selects becomes a chip appended to the screen's tag container. The chip's close icon
 * is wired to ChipRemoveListener so it can be taken out again.
 */
package app.touch.listeners;

import android.content.Context;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgEdit;

import java.util.List;

import app.db.DatabaseHolder;

import app.dialog.TextSelectionListener;

import app.task.BackgroundTask;

import app.util3.AndroidUtils;

public class AddEpgTagClickListener implements View.OnClickListener {

    public final ActivityTouchEpgEdit edit;
    public final Context context;

    public AddEpgTagClickListener(ActivityTouchEpgEdit edit, Context context) {
        this.edit = edit;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        BackgroundTask.start(new BackgroundTask.Callback() {

            // Written by run and read by onComplete, so the dialog depends on run having finished
            // before onComplete is called.
            public List<String> tags;

            @Override
            public void run() {
                tags =  DatabaseHolder.getDatabase().getEpgDao().getAllTags();
            }

            @Override
            public void onComplete() {
                AndroidUtils.showTagsSelectDialog(
                        context,
                        edit.getString(R.string.menu_tag_add),
                        AndroidUtils.splitTagsExcluding(tags, edit.getTagsString(), ","),
                        true,
                        new TextSelectionListener() {
                            @Override
                            public void onConfirm(String text) {
                                Chip chip = AndroidUtils.createTagChip(edit, text);
                                // Keeps the raw tag text on the chip view itself, apart from its
                                // displayed label.
                                chip.setTag(text);
                                chip.setOnCloseIconClickListener(new ChipRemoveListener(edit));
                                edit.tagsContainer.addView(chip);
                            }

                            // Picking an offered tag builds exactly the same chip as confirming
                            // typed text, so both paths leave the container in the same shape.
                            @Override
                            public void onSelect(String text) {
                                Chip chip = AndroidUtils.createTagChip(edit, text);
                                chip.setTag(text);
                                chip.setOnCloseIconClickListener(new ChipRemoveListener(edit));
                                edit.tagsContainer.addView(chip);
                            }

                        }
                );
            }

        });

    }

}
