/*
 * Handles a tap on the add-tag control of the edit-playlist screen. A background task loads all
 * playlist tags from the settings table. When it completes, a selection dialog opens with that
 * list, minus what splitTagsExcluding filters out against the screen's comma-joined tag string.
 * Each confirmed or selected text becomes a chip added to the tag container. The chip's close icon
 * uses ChipCloseListener to remove it again.
 */
package app.touch.listeners;

import android.content.Context;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;

import java.util.List;

import app.db.DatabaseHolder;

import app.dialog.TextSelectionListener;

import app.task.BackgroundTask;

import app.util3.AndroidUtils;

public class AddTagClickListener implements View.OnClickListener {

    public final ActivityTouchEditPlaylist playlist;
    public final Context context;

    public AddTagClickListener(ActivityTouchEditPlaylist playlist, Context context) {
        this.playlist = playlist;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        BackgroundTask.start(new BackgroundTask.Callback() {

            // Filled on the background run and read in onComplete; a null list reaches
            // splitTagsExcluding if run did not assign it.
            public List<String> tags;

            @Override
            public void run() {
                tags =  DatabaseHolder.getDatabase().getSettingsDao().getAllTags();
            }

            @Override
            public void onComplete() {
                AndroidUtils.showTagsSelectDialog(
                        context,
                        playlist.getString(R.string.menu_tag_add),
                        AndroidUtils.splitTagsExcluding(tags, playlist.getTagsString(), ","),
                        true,
                        new TextSelectionListener() {
                            @Override
                            public void onConfirm(String text) {
                                Chip chip = AndroidUtils.createTagChip(playlist, text);
                                // The tag text is stored on the chip view as its tag object,
                                // alongside the label createTagChip shows.
                                chip.setTag(text);
                                chip.setOnCloseIconClickListener(new ChipCloseListener(playlist));
                                playlist.tagsContainer.addView(chip);
                            }

                            // Same chip construction as onConfirm, so a typed tag and a picked tag
                            // are indistinguishable in the container.
                            @Override
                            public void onSelect(String text) {
                                Chip chip = AndroidUtils.createTagChip(playlist, text);
                                chip.setTag(text);
                                chip.setOnCloseIconClickListener(new ChipCloseListener(playlist));
                                playlist.tagsContainer.addView(chip);
                            }

                        }
                );
            }

        });

    }


}
