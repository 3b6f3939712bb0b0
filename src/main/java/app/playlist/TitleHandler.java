/*
 * Sets the programme title from a title element's text while the owner is in a programme section
 * and its matchesChannel check accepts the current title, the lang attribute and the source id.
 */
package app.playlist;

import app.db.entity.Program;

import org.xmlpull.v1.XmlPullParser;

public class TitleHandler implements XmltvParser.TagHandler{

    public final XmltvParser owner;
    public TitleHandler(XmltvParser owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTag(XmlPullParser parser) {

        if (owner.section == XmltvParser.Section.program){
            Program prg = owner.getProgram();
            String lang = parser.getAttributeValue(null, "lang");
            String current = prg.title;
            prg.getExtra("title");
            if (owner.matchesChannel(
                    current,
                    null,
                    lang,
                    owner.sourceId)
            ) {
                try {
                    // nextText reads up to the closing tag; if it throws, the title and the title
                    // extra stay unchanged and parsing continues.
                    prg.title = parser.nextText();
                    prg.putExtra("title", lang);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onEndTag(XmlPullParser tag) {

    }
}
