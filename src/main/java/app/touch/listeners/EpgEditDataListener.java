/*
 * Fills the EPG source edit form when the observed EpgSource arrives. A non-null source sets the
 * name, URL, tag chips, enabled option, download mode, format and refresh interval, then updates
 * the controls and marks the editor ready. Null data goes to onSourceNotFound instead. In both
 * cases the name field is then linked to the URL field through fillNameFromSource.
 */
package app.touch.listeners;

import android.widget.CheckBox;

import com.google.android.material.chip.Chip;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgEdit;
import com.seltelor.lazyiptvdeluxe.widgets.ButtonPopupInfo;

import java.util.ArrayList;
import java.util.Arrays;

import app.db.entity.EpgSource;
import app.modes.EpgDownloadMode;
import app.modes.EpgFormat;
import androidx.lifecycle.Observer;
import app.util3.AndroidUtils;

public class EpgEditDataListener  implements Observer {

    public final ActivityTouchEpgEdit editor;

    public EpgEditDataListener(ActivityTouchEpgEdit editor) {
        this.editor = editor;
    }

    @Override
    public void onChanged(Object data) {
        EpgSource source = (EpgSource) data;
        if (source != null) {
            // Kept on the editor so later edits work on the same object that was loaded here.
            editor.epg = source;
            editor.nameEdit.setText(
                    source.name);
            editor.urlEdit.setText(
                    source.urlQuery.url);
            ArrayList<String> tags = source.tags.getTagList();
            // Clearing first keeps repeated deliveries from stacking duplicate chips.
            editor.tagsGroup.removeAllViews();
            // The add-tag chip is always placed first, ahead of the source's tag chips.
            CheckBox o = AndroidUtils.createIconChip(editor,
                    R.drawable.ic_chip_addtag,
                    editor.getString(R.string.menu_tag_add));
            o.setOnClickListener(new AddEpgTagClickListener(editor, editor));
            editor.tagsGroup.addView(o);

            for (String tag : tags) {
                Chip c = AndroidUtils.createTagChip(editor, tag);
                // Each chip carries its own tag string as its view tag.
                c.setTag(tag);
                c.setOnCloseIconClickListener(new ChipRemoveListener(editor));
                editor.tagsGroup.addView(c);
            }

            editor.enabledOption.setValue(source.enabled);
            editor.downloadModeButton.setSelectedPosition(
                    EpgDownloadMode.fromName(source.modeDownload).ordinal());

            ButtonPopupInfo formatButton = editor.formatButton;
            EpgFormat format;
            // valueOf throws for a null or unknown modeFormat, and the format then falls back to
            // auto.
            try {
                format = EpgFormat.valueOf(source.modeFormat);
            } catch (Exception e) {
                e.printStackTrace();
                format = EpgFormat.auto;
            }
            formatButton.setSelectedPosition(format.ordinal());

            // binarySearch needs the resource array in ascending order. A miss returns a negative
            // insertion point, which selects position 0. With values {1, 6, 12, 24}, 12 gives
            // index 2, while 8 gives -3 and so selects 0.
            int position = Arrays.binarySearch(
                    editor.getResources().getIntArray(R.array.epg_refreshtime_values),
                    source.updateHours);
            editor.refreshTimeButton.setSelectedPosition(
                    (position > -1) ? position : 0);

            editor.updateControls();
            editor.setReadyState();
        } else
            editor.onSourceNotFound();

        // Runs after both the found and the not-found branch.
        AndroidUtils.fillNameFromSource(
                editor.nameEdit,
                editor.urlEdit);
    }
}
