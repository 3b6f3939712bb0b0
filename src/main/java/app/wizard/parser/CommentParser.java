/*
 * Handles the comment element. The text goes to a different field depending on WizardParser's
 * state: the result's comments in info, the link's epgName, the epg item's title, or the playlist
 * entry's title. In the unknow state the text is left unread.
 */
package app.wizard.parser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parse comment
 */
public class CommentParser implements WizardParser.TagListener {

    public final WizardParser wizard;

    public CommentParser(WizardParser parser) {
        wizard = parser;
    }

    @Override
    public void onStart(XmlPullParser xpp) {
        try {
            switch (wizard.state) {
                case info:
                    // nextText reads the element text and leaves the pull parser on the element's
                    // end tag.
                    wizard.getResult().comments = xpp.nextText();
                    break;
                case link:
                    wizard.getPlaylist().epgName = xpp.nextText();
                    break;
                case epg:
                    wizard.getEpgItem().title = xpp.nextText();
                    break;
                case playlist:
                    wizard.getEpg().title = xpp.nextText();
                    break;
                case unknow:
                    break;
            }
        } catch (Exception e) {
            // Read errors are printed and the field keeps its old value; the document parse
            // continues.
            e.printStackTrace();
        }
    }

    @Override
    public void onEnd(XmlPullParser xpp) {

    }
}
