/*
 * Inside a channel section, copies the src attribute of an icon element into the group field of
 * the channel being built; icons met in any other section are ignored.
 */
package app.playlist;

import app.db.entity.ChannelInfo;

import org.xmlpull.v1.XmlPullParser;

public class IconHandler implements XmltvParser.TagHandler{

    public final XmltvParser owner;
    public IconHandler(XmltvParser owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTag(XmlPullParser parser) {

        if (owner.section == XmltvParser.Section.channel){
            ChannelInfo channelInfo = owner.getChannel();
            channelInfo.group = parser.getAttributeValue(null, "src");
        }

    }

    @Override
    public void onEndTag(XmlPullParser tag) {

    }
}
