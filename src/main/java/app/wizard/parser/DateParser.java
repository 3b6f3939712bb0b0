/*
 * Handles the date element. Within a link section its text becomes the link's title, and within an
 * epg or playlist section it becomes the current item's icon. In the info or unknow state the text
 * is not read, and the main loop steps past it.
 */
package app.wizard.parser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parse date
 */
public class DateParser implements WizardParser.TagListener {

    public final WizardParser wizard;

    public DateParser(WizardParser parser) {
        wizard = parser;
    }

    @Override
    public void onStart(XmlPullParser xpp) {
        try {
            switch (wizard.state) {
                case link:
                    wizard.getPlaylist().title = xpp.nextText();
                    break;
                case epg:
                    wizard.getEpgItem().icon = xpp.nextText();
                    break;
                case playlist:
                    wizard.getEpg().icon = xpp.nextText();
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
