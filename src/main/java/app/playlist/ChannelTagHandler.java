/*
 * Handles the XMLTV channel element: its start marks the channel section and records the id
 * attribute on the parser's current channel, and its end leaves the section and flushes that
 * channel.
 */
package app.playlist;

import org.xmlpull.v1.XmlPullParser;

public class ChannelTagHandler implements XmltvParser.TagHandler {

    public final XmltvParser parser;

    public ChannelTagHandler(XmltvParser parser) {
        this.parser = parser;
    }

    @Override
    public void onStartTag(XmlPullParser parser) {
        this.parser.section = XmltvParser.Section.channel;
        this.parser.getChannel().channelId = parser.getAttributeValue(null, "id");
    }

    @Override
    public void onEndTag(XmlPullParser parser) {
        this.parser.section = XmltvParser.Section.unknow;
        this.parser.flushChannel();
    }
}
