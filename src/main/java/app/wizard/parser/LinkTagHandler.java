/*
 * Opens and closes a link section. The start tag sets the link state and clears the previous
 * Channel, so getPlaylist builds a new one. At the end tag, the Channel joins the result's
 * channels list only when its icon is non-empty and it has a URL; the state then goes back to
 * unknow.
 */
package app.wizard.parser;

import android.text.TextUtils;

import java.util.ArrayList;

import app.db.entity.Channel;
import app.db.entity.Playlist;

import org.xmlpull.v1.XmlPullParser;

/**
 * TV link tag
 */
public class LinkTagHandler implements WizardParser.TagListener {

    public final WizardParser wizard;

    public LinkTagHandler(WizardParser parser) {
        wizard = parser;
    }

    @Override
    public void onStart(XmlPullParser xpp) {
        wizard.state = WizardParser.TagType.link;
        wizard.link = null;
    }

    @Override
    public void onEnd(XmlPullParser xpp) {
        Channel channel = wizard.getPlaylist();
        // icon is filled by the name tag inside a link, so a link without a name is dropped.
        if (!TextUtils.isEmpty(channel.icon) && channel.urlQuery.hasUrl()) {
            Playlist result = wizard.getResult();
            // Init list
            if (result.channels == null) {
                result.channels = new ArrayList<>();
            }
            // Add link
            channel.playlistId = result.syncId;
            result.channels.add(channel);
        }
        wizard.state = WizardParser.TagType.unknow;
    }

}
