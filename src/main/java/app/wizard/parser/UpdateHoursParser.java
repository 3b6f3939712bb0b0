/*
 * Parses the update_hours element as an integer and stores it as the position of the current
 * playlist entry or epg item. Text that is not an integer, such as "12h", leaves value at 0 after
 * the printed error, so 0 is stored. In the other states nothing is written.
 */
package app.wizard.parser;

import org.xmlpull.v1.XmlPullParser;

public class UpdateHoursParser implements WizardParser.TagListener {

    public final WizardParser wizard;

    public UpdateHoursParser(WizardParser parser) {
        wizard = parser;
    }

    @Override
    public void onStart(XmlPullParser xpp) {
        int value = 0;
        try {
            value = Integer.parseInt(xpp.nextText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            switch (wizard.state) {
                case playlist:
                    wizard.getEpg().position = value;
                    break;
                case epg:
                    wizard.getEpgItem().position = value;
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
