/*
 * Opens and closes an epg section. The start tag switches WizardParser to the epg state and drops
 * the previous item, so child tags fill a fresh object. At the end tag, an item with a non-empty
 * description and a URL is appended to the result's tags; the state then returns to unknow.
 */
package app.wizard.parser;

import android.text.TextUtils;

import java.util.ArrayList;

import app.db.entity.ProgramSnapshot;
import app.db.entity.Playlist;

import org.xmlpull.v1.XmlPullParser;

/**
 * EPG tag
 */
public class EpgTagHandler implements WizardParser.TagListener {

    public final WizardParser wizard;

    public EpgTagHandler(WizardParser parser) {
        wizard = parser;
    }

    @Override
    public void onStart(XmlPullParser xpp) {
        wizard.state = WizardParser.TagType.epg;
        // Without this reset, fields from the previous epg section would carry into this one.
        wizard.epg = null;
    }

    @Override
    public void onEnd(XmlPullParser xpp) {
        ProgramSnapshot channel = wizard.getEpgItem();
        if (!TextUtils.isEmpty(channel.description) && channel.urlQuery.hasUrl()) {
            Playlist result = wizard.getResult();
            // Init list
            if (result.tags == null) {
                result.tags = new ArrayList<>();
            }
            // Add EPG
            channel.channelId = result.syncId;
            result.tags.add(channel);
        }
        wizard.state = WizardParser.TagType.unknow;
    }
}
