/*
 * Holds the context of one track dialog: the selector, the parameters snapshot taken when the
 * builder was made, the renderer index (stored as trackIndex) and that renderer's track groups. It
 * only stores these values and performs no work itself.
 */
package app.trackdialog;

import tracks.ByteString;

import trackselection.MappedSelector;

public final class TrackSelectionEntry implements TrackDialogBuilder.SelectionCallback {
    public final MappedSelector trackGroups;
    public final MappedSelector.SelectorParameters groupState;
    public final int trackIndex;
    public final ByteString trackFormat;

    public TrackSelectionEntry(MappedSelector trackGroups, MappedSelector.SelectorParameters groupState, int trackIndex, 
                               ByteString trackFormat) {
        this.trackGroups = trackGroups;
        this.groupState = groupState;
        this.trackIndex = trackIndex;
        this.trackFormat = trackFormat;
        
    }

}
