/*
 * Marks the span of the info element. While it is open, the name, comment and version children
 * write to the wizard result itself. The end tag resets the state to unknow.
 */
package app.wizard.parser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Info tag
 */
public class InfoTagHandler implements WizardParser.TagListener {

    public final WizardParser wizard;

    public InfoTagHandler(WizardParser parser) {
        wizard = parser;
    }

    @Override
    public void onStart(XmlPullParser xpp) {
        wizard.state = WizardParser.TagType.info;
    }

    @Override
    public void onEnd(XmlPullParser xpp) {
        wizard.state = WizardParser.TagType.unknow;
    }
}
