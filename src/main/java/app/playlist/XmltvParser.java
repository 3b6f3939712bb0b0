/*
 * Streams an XMLTV file through a pull parser and sends each start and end tag to the handler
 * registered for its element name. The handlers receive this parser as owner and share its state.
 * The section field tells them whether a tag belongs to a channel or a programme, and they fill
 * the current channel or programme through the inherited getters. parseDate turns XMLTV timestamps
 * into epoch milliseconds.
 */
package app.playlist;

import android.util.Xml;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import app.db.entity.EpgSource;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmltvParser extends ParserContext{

    public Section section;
    public SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyyMMddHHmmss Z");
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public enum Section{unknow, channel, program}

    /**
     * The same handler receives both the start and the end tag of its element name, so it can pair
     * them.
     */
    public interface TagHandler{

        void onStartTag(XmlPullParser tag);
        void onEndTag(XmlPullParser tag);

    }

    public XmltvParser(EpgSource source, boolean isFullEpg, String excludedIds) {
        super(source, isFullEpg, excludedIds);
    }

    @Override
    public boolean loadFile(File uriEpg){
        String mode = "~XMLTV".toUpperCase();

        long time = BaseApplication.getTimestamp();
        // Handlers are created per call and keyed by element name, which is the local name because
        // namespace awareness is on; tags with names not in the map are ignored.
        Map<String, TagHandler> tagMap = new HashMap<>();

        tagMap.put("channel", new ChannelTagHandler(this));
        tagMap.put("icon", new IconHandler(this));
        tagMap.put("display-name", new TextTagHandler(this));
        tagMap.put("programme", new ProgramTagHandler(this));
        tagMap.put("title", new TitleHandler(this));
        tagMap.put("category", new CategoryHandler(this));
        tagMap.put("desc", new DescHandler(this));

        try (FileInputStream input = new FileInputStream(uriEpg)){
            XmlPullParserFactory parserFactory;
            parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            XmlPullParser parser = parserFactory.newPullParser();
            parser.setInput(input, null);
            parser.setFeature(Xml.FEATURE_RELAXED, true);

            TagHandler tagHandler;
            // Only tag events are dispatched; text is read by the handlers themselves through
            // nextText.
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()){
                switch (eventType)
                {
                    case XmlPullParser.START_TAG:
                        tagHandler =  tagMap.get(parser.getName());
                        if (tagHandler != null) tagHandler.onStartTag(parser);
                        break;
                    case XmlPullParser.END_TAG:
                        tagHandler =  tagMap.get(parser.getName());
                        if (tagHandler != null) tagHandler.onEndTag(parser);
                        break;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            tagMap.clear();
            return false;
        }
        tagMap.clear();

        return true;
    }

    /**
     * More than 14 characters means a zone offset follows the digits, such as "yyyyMMddHHmmss
     * +0300"; otherwise the default zone applies. Unparseable or null input yields 0.
     */
    public Long parseDate(String date){
        try {
            if (date.length() > 14)
                return fullDateFormat.parse(date).getTime();
            else
                return dateFormat.parse(date).getTime();
        } catch(Exception e){
            e.printStackTrace();
        }
        return 0L;
    }

}
