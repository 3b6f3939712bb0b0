/*
 * Handles the group element by adding its text as a tag on the current epg item, playlist entry or
 * link, chosen by WizardParser's state. In the info and unknow states nothing is added.
 */
package app.wizard.parser;

import org.xmlpull.v1.XmlPullParser;

public class GroupParser implements WizardParser.TagListener {

    public final WizardParser wizard;

    public GroupParser(WizardParser parser) {
        wizard = parser;
    }

    @Override
    public void onStart(XmlPullParser xpp) {
        try {
            switch (wizard.state) {
                case epg:
                    // Any exception from here, including a null tags object, is caught below and
                    // printed.
                    wizard.getEpgItem().tags.addTag(xpp.nextText());
                    break;
                case playlist:
                    wizard.getEpg().tags.addTag(xpp.nextText());
                    break;
                case link:
                    wizard.getPlaylist().tagConfig.addTag(xpp.nextText());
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
