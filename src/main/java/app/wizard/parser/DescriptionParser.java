/*
 * Handles the description element by storing its text as the current link's groupName. Only the
 * link state is handled; outside a link section the element is skipped.
 */
package app.wizard.parser;

import org.xmlpull.v1.XmlPullParser;

public class DescriptionParser implements WizardParser.TagListener {

    public final WizardParser wizard;

    public DescriptionParser(WizardParser parser) {
        wizard = parser;
    }

    @Override
    public void onStart(XmlPullParser xpp) {
        try {
            switch (wizard.state) {
                case link:
                    wizard.getPlaylist().groupName = xpp.nextText();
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
