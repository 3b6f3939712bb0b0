package app.playlist;

import app.db.entity.Program;

import org.xmlpull.v1.XmlPullParser;

public class ProgramTagHandler implements XmltvParser.TagHandler {
    public final XmltvParser parser;

    public ProgramTagHandler(XmltvParser parser) {
        this.parser = parser;
    }

    @Override
    public void onStartTag(XmlPullParser parser) {
        this.parser.section = XmltvParser.Section.program;
        // The channels come first in XMLTV: the used ids are loaded before any programme is judged.
        this.parser.loadExcludedIds();
        
        Program prog = this.parser.getProgram();
        prog.channelName = parser.getAttributeValue(null, "channel");
        // Dates come from parseDate. The programme is skipped on flush if either date is null.
        prog.startTime = this.parser.parseDate(parser.getAttributeValue(null, "start"));
        prog.endTime = this.parser.parseDate(parser.getAttributeValue(null, "stop"));
    }

    @Override
    public void onEndTag(XmlPullParser parser) {
        this.parser.section = XmltvParser.Section.unknow;
        this.parser.flushProgram();
        // Does nothing once the start of the first programme has loaded the ids.
        this.parser.loadExcludedIds();
    }
}
