/*
 * Sets the description of the programme being built from a desc element's text while the owner is
 * in a programme section. This happens only if the owner's matchesChannel check accepts the
 * existing description, the lang attribute and the source id. A later accepted desc replaces an
 * earlier one, and its lang becomes the desc extra.
 */
package app.playlist;

import app.db.entity.Program;

import org.xmlpull.v1.XmlPullParser;

public class DescHandler implements XmltvParser.TagHandler{

    public final XmltvParser owner;
    public DescHandler(XmltvParser owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTag(XmlPullParser parser) {

        if (owner.section == XmltvParser.Section.program){
            Program prg = owner.getProgram();
            String lang = parser.getAttributeValue(null, "lang");
            String current = prg.description;
            prg.getExtra("desc");
            if (owner.matchesChannel(
                    current,
                    null,
                    lang,
                    owner.sourceId)
            ) {
                try {
                    prg.description = parser.nextText();
                    prg.putExtra("desc", lang);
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
