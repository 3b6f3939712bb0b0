/*
 * Handles version. Inside the info section its text is stored as the wizard result's version; in
 * any other state the tag is skipped and its text stays unread.
 */
package app.wizard.parser;

import org.xmlpull.v1.XmlPullParser;

public class VersionParser implements WizardParser.TagListener {

    public final WizardParser wizard;

    public VersionParser(WizardParser parser) {
        wizard = parser;
    }

    @Override
    public void onStart(XmlPullParser xpp) {
        try {
            switch (wizard.state) {
                case info:
                    wizard.getResult().version = xpp.nextText();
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
