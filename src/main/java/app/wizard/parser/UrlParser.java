/*
 * Handles the url element. Inside a link, epg or playlist section its text becomes urlQuery.url of
 * the current object. Each section's end handler then checks that field with hasUrl before keeping
 * the object. Inside info the text is skipped.
 */
package app.wizard.parser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parse URL
 */
public class UrlParser implements WizardParser.TagListener {

    public final WizardParser wizard;

    public UrlParser(WizardParser parser)
    {
        wizard = parser;
    }

    @Override
    public void onStart(XmlPullParser xpp) {
        try {
            switch (wizard.state) {
                case info:
                    break;
                case link:
                    wizard.getPlaylist().urlQuery.url = xpp.nextText();
                    break;
                case epg:
                    wizard.getEpgItem().urlQuery.url = xpp.nextText();
                    break;
                case playlist:
                    wizard.getEpg().urlQuery.url = xpp.nextText();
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
