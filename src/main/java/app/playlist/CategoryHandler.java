/*
 * Adds the text of a category element to the tag list of the programme being built. It does so
 * only inside a programme section, and only when the owner's matchesChannel check accepts the
 * current tags, the element's lang attribute and the source id. The lang is then recorded as the
 * category extra.
 */
package app.playlist;

import app.db.entity.Program;

import org.xmlpull.v1.XmlPullParser;

public class CategoryHandler implements XmltvParser.TagHandler{

    public final XmltvParser owner;
    public CategoryHandler(XmltvParser owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTag(XmlPullParser parser) {

        if (owner.section == XmltvParser.Section.program){
            Program prg = owner.getProgram();
            String lang = parser.getAttributeValue(null, "lang");
            String current = prg.tags.tags;
            prg.getExtra("category");
            if (owner.matchesChannel(
                    current,
                    null,
                    lang,
                    owner.sourceId)
            ) {
                try {
                    prg.tags.addTag(parser.nextText());
                    prg.putExtra("category", lang);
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
