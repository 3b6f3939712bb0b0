/*
 * Opens and closes a playlist section. The start tag sets the playlist state and clears the
 * previous entry, so getEpg creates a fresh one. At the end tag, the entry is appended to the
 * result's groups only if its description, filled by the name tag, is non-empty and it has a URL.
 * The state then returns to unknow.
 */
package app.wizard.parser;

import android.text.TextUtils;

import java.util.ArrayList;

import app.db.entity.ProgramSnapshotDetailed;
import app.db.entity.Playlist;

import org.xmlpull.v1.XmlPullParser;

/**
 * Playlist tag
 */
public class PlaylistTagHandler implements WizardParser.TagListener {

    public final WizardParser wizard;

    public PlaylistTagHandler(WizardParser parser) {
        wizard = parser;
    }

    @Override
    public void onStart(XmlPullParser xpp) {
        wizard.state = WizardParser.TagType.playlist;
        wizard.playlist = null;
    }

    @Override
    public void onEnd(XmlPullParser xpp) {
        ProgramSnapshotDetailed channel = wizard.getEpg();
        if (!TextUtils.isEmpty(channel.description) && channel.urlQuery.hasUrl()) {
            Playlist result = wizard.getResult();
            // Init list
            if (result.groups == null) {
                // The list is created only when the first entry qualifies, so groups stays null
                // for a wizard without any kept playlist.
                result.groups = new ArrayList<>();
            }
            // Add playlist
            channel.channelId = result.syncId;
            result.groups.add(channel);
        }
        wizard.state = WizardParser.TagType.unknow;
    }
}
