/*
 * Handles a text element inside a channel. It reads the lang attribute and the element's text, and
 * lets matchesChannel decide whether the text becomes the title. It also adds every name,
 * lowercased, to the channel's tags.
 */
package app.playlist;

import app.db.entity.ChannelInfo;

import org.xmlpull.v1.XmlPullParser;

public class TextTagHandler implements XmltvParser.TagHandler {
    public final XmltvParser parser;

    public TextTagHandler(XmltvParser parser) {
        this.parser = parser;
    }

    @Override
    public void onStartTag(XmlPullParser parser) {
        if (this.parser.section == XmltvParser.Section.channel) {
            ChannelInfo info = this.parser.getChannel();
            try {
                // The attribute is read on the start tag, before nextText moves past the text. The
                // chosen name's language is kept in info.logo for later comparisons, and any
                // failure skips this name and its tag.
                String lang = parser.getAttributeValue(null, "lang");
                String displayName = parser.nextText();
                if (this.parser.matchesChannel(info.title, info.logo, lang, this.parser.sourceId)) {
                    info.title = displayName;
                    info.logo = lang;
                }
                info.tags.addTag(displayName.toLowerCase());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onEndTag(XmlPullParser parser) {
    }
}
