/*
 * Gesture-handling view built with a context and holding the TouchPlayerActivity it belongs to.
 */
package app.playback;

import android.content.Context;

import app.core2.GestureHandler;

public class PlaylistItemView extends GestureHandler {
    public final TouchPlayerActivity actions;

    public PlaylistItemView(TouchPlayerActivity activity, Context context) {
        super(context);
        this.actions = activity;
    }
}
