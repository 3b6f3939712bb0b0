/*
 * Shows a dialog for choosing the subtitle and audio tracks of the media playing in the current
 * Cast session. onCreate reads the session's RemoteMediaClient and stores the text tracks, the
 * audio tracks and the active track ids in fields. It sets tracksAvailable to false when there is
 * no connected session, media or track list. onCreateDialog must come after onCreate, because it
 * builds list adapters from those fields, adds a tab only for lists that offer a choice, and hands
 * the adapters to the OK listener. The static helpers split tracks by type and find the first
 * active one.
 */
package app.cast.dialog;

import app.fragment.AppDialogFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import app.cast.parcel2.CastContextProvider;

import org.json.JSONObject;

public class TracksChooserDialogFragment extends AppDialogFragment {

    /**
     * Set to false when onCreate finds no connected session, media session, media info or track
     * list.
     */
    public boolean tracksAvailable;
    public List<MediaTrack> audioTracks;
    public List<MediaTrack> textTracks;
    /**
     * Starts empty, so indexOfActiveTrack matches nothing and returns its default whenever no
     * media status is available.
     */
    public long[] activeTrackIds;
    public RemoteMediaClient remoteMediaClient;
    /**
     * Holds the most recently built dialog, so that onCreateDialog can cancel it before building a
     * replacement.
     */
    public Dialog dialog;

    @Deprecated
    public TracksChooserDialogFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These are reset on every onCreate, so each early return leaves empty lists rather than
        // nulls for onCreateDialog.
        this.tracksAvailable = true;
        this.audioTracks = new ArrayList<>();
        this.textTracks = new ArrayList<>();
        this.activeTrackIds = new long[0];
        CastSession castSession = CastContextProvider.getInstance(getContext()).getSessionManager().getCurrentCastSession();
        if (castSession != null && castSession.isConnected()) {
            this.remoteMediaClient = castSession.getRemoteMediaClient();
            // Tracks are read only when a media session exists and media info is loaded; in any
            // other case the code falls through and marks tracks unavailable.
            if (this.remoteMediaClient != null && this.remoteMediaClient.hasMediaSession() && this.remoteMediaClient.getMediaInfo() != null) {
                MediaStatus mediaStatus = this.remoteMediaClient.getMediaStatus();
                // When there is no status, the active ids stay as the empty array.
                if (mediaStatus != null) {
                    this.activeTrackIds = mediaStatus.getActiveTrackIds();
                }
                MediaInfo mediaInfo = this.remoteMediaClient.getMediaInfo();
                if (mediaInfo == null) {
                    this.tracksAvailable = false;
                    return;
                }
                List<MediaTrack> mediaTracks = mediaInfo.getMediaTracks();
                if (mediaTracks == null) {
                    this.tracksAvailable = false;
                    return;
                }
                // MediaTrack type 2 is audio and type 1 is text. Each call returns a new list, so
                // inserting the none entry below leaves the MediaInfo track list untouched.
                this.audioTracks = filterTracksByType(mediaTracks, 2);
                this.textTracks = filterTracksByType(mediaTracks, 1);
                if (!this.textTracks.isEmpty()) {
                    // "none" entry lets the user turn subtitles off
                    this.textTracks.add(0, new MediaTrack(-1L, 1, "", (String) null, getActivity().getString(R.string.cast_tracks_chooser_dialog_none), (String) null, 2, (List) null, (JSONObject) null));
                }
                return;
            }
            this.tracksAvailable = false;
            return;
        }
        this.tracksAvailable = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // When no track is active, text falls back to index 0, the none entry, while audio falls
        // back to -1, meaning no row is selected.
        int textIndex = indexOfActiveTrack(this.textTracks, this.activeTrackIds, 0);
        int audioIndex = indexOfActiveTrack(this.audioTracks, this.activeTrackIds, -1);
        TrackListAdapter textAdapter = new TrackListAdapter(getActivity(), this.textTracks, textIndex);
        TrackListAdapter audioAdapter = new TrackListAdapter(getActivity(), this.audioTracks, audioIndex);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.cast_tracks_chooser_dialog_layout, null);
        ListView textListView = (ListView) view.findViewById(R.id.text_list_view);
        ListView audioListView = (ListView) view.findViewById(R.id.audio_list_view);
        TabHost tabHost = (TabHost) view.findViewById(R.id.tab_host);
        tabHost.setup();
        // Visibility 4 is View.INVISIBLE. A non-empty text list always holds the none entry plus
        // at least one track, so here the count is either 0 or at least 2.
        if (textAdapter.getCount() == 0) {
            textListView.setVisibility(4);
        } else {
            textListView.setAdapter(textAdapter);
            TabHost.TabSpec textTab = tabHost.newTabSpec("textTab");
            textTab.setContent(R.id.text_list_view);
            textTab.setIndicator(getActivity().getString(R.string.cast_tracks_chooser_dialog_subtitles));
            tabHost.addTab(textTab);
        }
        // A single audio track offers nothing to choose between, so the audio tab is added only
        // when there are two or more.
        if (audioAdapter.getCount() <= 1) {
            audioListView.setVisibility(4);
        } else {
            audioListView.setAdapter(audioAdapter);
            TabHost.TabSpec audioTab = tabHost.newTabSpec("audioTab");
            audioTab.setContent(R.id.audio_list_view);
            audioTab.setIndicator(getActivity().getString(R.string.cast_tracks_chooser_dialog_audio));
            tabHost.addTab(audioTab);
        }
        builder.setView(view).setPositiveButton(getActivity().getString(R.string.cast_tracks_chooser_dialog_ok), new ViewMode(this, textAdapter, audioAdapter)).setNegativeButton(R.string.cast_tracks_chooser_dialog_cancel, new SqlQuery(this));
        // Any earlier dialog is cancelled first, so repeated calls leave only one live dialog.
        if (this.dialog != null) {
            this.dialog.cancel();
            this.dialog = null;
        }
        this.dialog = builder.create();
        return this.dialog;
    }

    /**
     * The outer loop runs over tracks, so list order wins over the order of the ids. For tracks
     * with ids [-1, 5, 7] and trackIds [7, 5], it returns 1. If either argument is null, or
     * nothing matches, it returns defaultIndex.
     */
    public static int indexOfActiveTrack(List<MediaTrack> tracks, long[] trackIds, int defaultIndex) {
        if (trackIds != null && tracks != null) {
            for (int index = 0; index < tracks.size(); index = index + 1) {
                for (long id : trackIds) {
                    if (id == tracks.get(index).getId()) {
                        return index;
                    }
                }
            }
        }
        return defaultIndex;
    }

    @Override
    public void onDestroyView() {
        // Only for a retained fragment does this clear the dialog's dismiss message, so tearing
        // down the view sends no dismiss message for that dialog.
        if (this.dismissDialog != null && getRetainInstance()) {
            this.dismissDialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Keeps matching tracks in their original order and returns an empty list when none match.
     * tracks must not be null, since the loop iterates it directly.
     */
    public static ArrayList<MediaTrack> filterTracksByType(List<MediaTrack> tracks, int type) {
        ArrayList<MediaTrack> filtered = new ArrayList<>();
        for (MediaTrack mediaTrack : tracks) {
            if (mediaTrack.getType() == type) {
                filtered.add(mediaTrack);
            }
        }
        return filtered;
    }

}
