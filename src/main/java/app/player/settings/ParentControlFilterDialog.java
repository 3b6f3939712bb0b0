/*
 * Edits the parental-control channel filter as a set of chips. It is started through
 * BackgroundTask: run reads the comma-separated 'parentcontrol_channel' setting into tags, and
 * onComplete, which relies on that field, builds the dialog on the fragment's activity. The stored
 * list is split, sorted and shown as removable chips. The add button appends new chips, and save
 * joins the set back with commas, stores it and shows a warning toast.
 */
package app.player.settings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.task.BackgroundTask;

import app.dialog.ChipAddClickListener;
import app.dialog.ChipListHost;
import app.dialog.ChipRemoveClickListener;
import app.dialog.SaveTagsClickListener;
import app.dialog.CloseDialogClickListener;
import app.dialog.TagComparator;

import app.core3.TextUtil;

import app.util3.AndroidUtils;

public class ParentControlFilterDialog implements BackgroundTask.Callback {

    public final ParentControlPreferencesFragment fragment;
    /**
     * Raw comma-separated filter string; it is null until run has filled it, and onComplete reads
     * it.
     */
    public String tags;

    public ParentControlFilterDialog(ParentControlPreferencesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Falls back to the empty string when the setting is absent.
        this.tags = AndroidUtils.getSettingString("parentcontrol_channel", "");
    }

    @Override
    public void onComplete() {
        // Needs the fragment to still be attached, since getActivity returns null once it is
        // detached.
        final Context activity = fragment.getActivity();

        String title = activity.getString(R.string.settings_parentcontrol_filter);
        String tagShort = activity.getString(R.string.settings_parentcontrol_filter_hint);
        ArrayList<String> tags = TextUtil.splitToList(this.tags, ",");
        ChipListHost resultSaver = new ChipListHost() {
            @Override
            public void onTagsSaved(@NonNull Set<String> tags) {
                AndroidUtils.saveParentControlChannel(TextUtil.joinSet(tags, ","));
                ToastExtended.showWarning(activity, R.string.dialog_parentcontrol_channel_set);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // dataSet is the working model shared by the add, remove and save listeners; the add and
        // remove listeners get both this set and the chip container, and save writes whatever the
        // set holds when pressed.
        HashSet<String> dataSet = new HashSet<>(tags);
        // Sorting affects only the order of the initial chips; the HashSet has no order, so the
        // saved string follows the set's iteration order, not this sort.
        Collections.sort(tags, new TagComparator());
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams") View popupView = inflater.inflate(R.layout.touch_dialog_tags_modify, null, false);

        ((TextView)popupView.findViewById(R.id.title)).setText(title);
        final ChipGroup container = (ChipGroup) popupView.findViewById(R.id.container);
        final TextInputEditText tagEdit = (TextInputEditText) popupView.findViewById(R.id.tag);
        TextInputLayout tagEditLayout = (TextInputLayout) popupView.findViewById(R.id.tag_input);
        tagEditLayout.setHint(tagShort);

        ChipRemoveClickListener chipRemoveClickListener = new ChipRemoveClickListener(container, dataSet);
        ChipAddClickListener chipAddClickListener = new ChipAddClickListener(tagEdit, dataSet, activity, chipRemoveClickListener, container);
        View addButton = popupView.findViewById(R.id.button_add);
        addButton.setOnClickListener(chipAddClickListener);

        builder.setView(popupView);
        builder.create();
        // show returns the AlertDialog that the save and close listeners need, which is why those
        // listeners are attached last; the chips are added after the dialog is already on screen.
        AlertDialog alertDialog = builder.show();

        container.removeAllViews();
        for (String tag: tags) {
            dataSet.add(tag);
            Chip newTagChip = AndroidUtils.createTagChip(activity, tag);
            newTagChip.setOnCloseIconClickListener(chipRemoveClickListener);
            container.addView(newTagChip);
        }

        popupView.findViewById(R.id.save).setOnClickListener(new SaveTagsClickListener(resultSaver, dataSet, alertDialog));
        popupView.findViewById(R.id.close).setOnClickListener(new CloseDialogClickListener(alertDialog));
    }
}
