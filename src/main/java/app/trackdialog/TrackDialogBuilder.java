/*
 * Builds the state for a track selection dialog covering one renderer. The constructor snapshots
 * the selector's current mapped info and parameters, then records whether the renderer is disabled
 * and any existing override. configureView pushes that state into a TrackSelectionView and returns
 * a click listener holding this builder and the view. Set the option flags before calling
 * configureView, because they are read only there.
 */
package app.trackdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.seltelor.lazyiptvdeluxe.R;

import java.util.Collections;
import java.util.List;

import tracks.ByteString;

import trackselection.AppDatabase;
import trackselection.MappedSelector;

public final class TrackDialogBuilder {


    public final Context context;

    public final CharSequence title;

    public final AppDatabase.MappedInfo groups;
    public final int rendererIndex;
    public final SelectionCallback selectionCallback;
    /**
     * Both flags default to false and are applied to the view in configureView.
     */
    public boolean allowAdaptiveSelections;
    public boolean showDisableOption;
    public boolean initiallyDisabled;

    public List<MappedSelector.TrackOverride> trackChoices;
    
    public TrackDialogBuilder(Context context, CharSequence title, MappedSelector selectionInfo, int rendererIndex) {
        this.context = context;
        this.title = title;
        AppDatabase.MappedInfo groups = selectionInfo.currentMappedInfo;
        // Fails fast with a NullPointerException when the selector has no mapped info yet.
        groups.getClass();
        this.groups = groups;
        this.rendererIndex = rendererIndex;
        ByteString trackFormat = this.groups.trackGroups[rendererIndex];
        MappedSelector.SelectorParameters groupState = selectionInfo.parametersRef.get();
        initiallyDisabled = groupState.disabledRenderers.get(rendererIndex);
        MappedSelector.TrackOverride choice = groupState.getOverride(rendererIndex, trackFormat);
        // The list holds zero or one override, depending on whether the renderer's group already
        // has one.
        trackChoices = choice == null ? Collections.emptyList() : Collections.singletonList(choice);
        // The callback keeps the same parameter snapshot used above, not the live reference.
        selectionCallback = new app.trackdialog.TrackSelectionEntry(selectionInfo, groupState, rendererIndex, trackFormat);
    }
    

    public final DialogInterface.OnClickListener configureView(View view) {
        TrackSelectionView trackView = (TrackSelectionView) view.findViewById(R.id.exo_track_selection_view);

        trackView.setAllowMultipleOverrides(false);
        trackView.setAllowAdaptiveSelections(allowAdaptiveSelections);
        trackView.setShowDisableOption(showDisableOption);
        AppDatabase.MappedInfo groups = this.groups;
        int rendererIndex = this.rendererIndex;
        boolean disabled = initiallyDisabled;
        List<MappedSelector.TrackOverride> choices = trackChoices;
        // Set the view's state directly, then rebuild its rows
        trackView.OooOO0o = groups;
        trackView.OooOOO0 = rendererIndex;
        trackView.OooOOOO = disabled;
        trackView.OooOOOo = null;
        trackView.OooOOo0 = null;
        // When OooO is false, at most the first choice is applied; for example, two choices give a
        // count of 1.
        int count = trackView.OooO ? choices.size() : Math.min(choices.size(), 1);
        for (int i = 0; i < count; i++) {
            MappedSelector.TrackOverride choice = choices.get(i);
            // Choices are keyed by groupIndex, so a later choice for the same group replaces an
            // earlier one.
            trackView.OooO0oO.put(choice.groupIndex, choice);
        }
        trackView.OooO00o();
        // The listener receives both this builder and the configured view.
        return new SnackbarActionListener(this, trackView);
        
    }
    
    


public interface SelectionCallback {


    }

}
