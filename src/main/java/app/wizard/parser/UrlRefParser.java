/*
 * Handles url_ref. Within a link section its text becomes the Channel's tvgId, kept apart from
 * urlQuery.url, which the url tag fills; every other state ignores it.
 */
package app.wizard.parser;

import org.xmlpull.v1.XmlPullParser;

public class UrlRefParser implements WizardParser.TagListener {

    public final WizardParser wizard;

    public UrlRefParser(WizardParser parser) {
        wizard = parser;
    }

    @Override
    public void onStart(XmlPullParser xpp) {
        try {
            switch (wizard.state) {
                case link:
                    wizard.getPlaylist().tvgId = xpp.nextText();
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
