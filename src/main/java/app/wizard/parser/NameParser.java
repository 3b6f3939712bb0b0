/*
 * Handles the name element. In info it sets the result's name, in link it sets the Channel's icon,
 * and in epg and playlist it sets the item's description. The section end handlers require these
 * fields to be non-empty, so a section without a name is discarded.
 */
package app.wizard.parser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parse name
 */
public class NameParser implements WizardParser.TagListener {

    public final WizardParser wizard;

    public NameParser(WizardParser parser) {
        wizard = parser;
    }

    @Override
    public void onStart(XmlPullParser xpp) {
        try {
            switch (wizard.state) {
                case info:
                    wizard.getResult().name = xpp.nextText();
                    break;
                case link:
                    wizard.getPlaylist().icon = xpp.nextText();
                    break;
                case epg:
                    wizard.getEpgItem().description = xpp.nextText();
                    break;
                case playlist:
                    wizard.getEpg().description = xpp.nextText();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnd(XmlPullParser xpp) {

    }
}
