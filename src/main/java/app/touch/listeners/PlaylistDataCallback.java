/*
 * Fills the edit-playlist form from a delivered settings record, or clears the form when the
 * record is null. It copies the name, URL, player, switches, tags, spinner positions and catch-up
 * choice into the screen's views. Tags appear as closable chips placed after an add-tag chip.
 * Afterwards it refreshes the options menu, sets the ready state and calls fillNameFromSource on
 * the name and URL inputs. Finally it starts a background EPG lookup whose result EpgInfoCallback
 * shows.
 */
package app.touch.listeners;

import android.widget.CheckBox;

import com.google.android.material.chip.Chip;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylist;

import java.util.ArrayList;
import java.util.Arrays;

import app.catchup.CatchupConfig;
import app.catchup.CatchupMode;

import app.db.entity.ChannelSettings;

import app.db.model.PlayerSettings;

import app.epg2.ChannelEventModel;
import app.epg2.EventLookupTask;

import app.modes.IconBackground;
import app.modes.SortOrder;

import app.task.BackgroundTask;

import app.util3.AndroidUtils;

public class PlaylistDataCallback implements androidx.lifecycle.Observer {

    public final ActivityTouchEditPlaylist playlist;

    public PlaylistDataCallback(ActivityTouchEditPlaylist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void onChanged(Object data) {
        ChannelSettings settings = (ChannelSettings) data;
        if (settings!=null) {
            // The delivered record is stored in the screen's playlist field before any view is
            // filled.
            this.playlist.playlist = settings;
            this.playlist.nameInput.setText(settings.name);
            this.playlist.urlInput.setText(settings.urlQueryConfig.url);
            // Only the mode is carried into a new PlayerSettings, which both labels the player
            // view and becomes its value.
            PlayerSettings playerSettings = new PlayerSettings(settings.playerModeConfig.mode);
            this.playlist.playerView.setText(PlayerSettings.getPlayerName(this.playlist, playerSettings.mode));
            this.playlist.playerView.setValue(playerSettings);
            this.playlist.showNumberSwitch.setValue(settings.isShowNumber);
            this.playlist.internalEpgSwitch.setValue(settings.isAllowInternalEpg);
            this.playlist.normalizeIconSwitch.setValue(settings.isNormalizeIcon);

            ArrayList<String> tags = settings.tagConfig.getTags();
            // Clearing first keeps chips from piling up when the observer fires again. The add-tag
            // chip always comes first, followed by one chip per saved tag in list order.
            this.playlist.tagsContainer.removeAllViews();
            CheckBox add_tag = AndroidUtils.createIconChip(playlist, R.drawable.ic_chip_addtag, playlist.getString(R.string.menu_tag_add));
            add_tag.setOnClickListener(new AddTagClickListener(playlist, playlist));
            playlist.tagsContainer.addView(add_tag);
            for (String tag: tags) {
                Chip chip = AndroidUtils.createTagChip(this.playlist, tag);
                chip.setTag(tag);
                chip.setOnCloseIconClickListener(new ChipCloseListener(this.playlist));
                playlist.tagsContainer.addView(chip);
            };

            // binarySearch relies on TIMESHIFT_SECONDS being sorted ascending. A refreshTime equal
            // to the third entry gives 2. A value not in the array gives a negative result, and
            // position 0 is selected instead.
            int indexTimeShift = Arrays.binarySearch(ChannelSettings.TIMESHIFT_SECONDS, settings.refreshTime);
            this.playlist.refreshTimeSpinner.setSelectedPosition(indexTimeShift>-1 ? indexTimeShift : 0);
            // These spinners are positioned by enum ordinal, so their entries have to follow the
            // order of the SortOrder, view mode and IconBackground constants.
            this.playlist.orderSpinner.setSelectedPosition(SortOrder.fromName(settings.orderMode).ordinal());
            this.playlist.viewModeSpinner.setSelectedPosition(settings.getViewMode().ordinal());
            this.playlist.viewModeSpinner.setSelectedPosition(settings.getViewMode().ordinal());
            this.playlist.iconBackgroundSpinner.setSelectedPosition(IconBackground.fromName(settings.iconBackgroundMode).ordinal());

            this.playlist.catchupSpinner.setCallback(new EditPlaylistPopupListener(this.playlist));
            CatchupConfig catchupConfig = settings.catchupConfig;
            // catchupState -1 selects position 1 and 0 selects position 0. Any other state selects
            // the ordinal that CatchupMode.fromString gives for catchupMode.
            switch (catchupConfig.catchupState) {
                case -1:
                    this.playlist.catchupSpinner.setSelectedPosition(1);
                    break;
                case 0:
                    this.playlist.catchupSpinner.setSelectedPosition(0);
                    break;
                default:
                    this.playlist.catchupSpinner.setSelectedPosition(CatchupMode.fromString(catchupConfig.catchupMode).ordinal());
            }
            // Both updates run only after every field above has been set.
            this.playlist.updateCatchupState();
            this.playlist.updateSourceState();
        } else {
            // With no record the form is cleared, but the steps below still run, so
            // EventLookupTask receives null settings.
            this.playlist.clearFields();
        }
        this.playlist.invalidateOptionsMenu();
        // The form is filled: the title says new or edit playlist.
        this.playlist.setReadyState();
        AndroidUtils.fillNameFromSource(playlist.nameInput, playlist.urlInput);
        ChannelEventModel eventModel = this.playlist.viewModel;
        EpgInfoCallback callback = new EpgInfoCallback(this.playlist);
        // The lookup goes through BackgroundTask, and its result reaches EpgInfoCallback, which
        // shows or hides the internal EPG panel.
        BackgroundTask.start(new EventLookupTask(eventModel, settings, callback));
    }

}
