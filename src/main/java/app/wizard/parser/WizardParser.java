/*
 * Loads a wizard description. It fetches the source or opens it as a path, extracts the entry
 * matching "liwizard" into a cache file, and walks the XML with a pull parser. Each start and end
 * tag name is looked up in a map of TagListener handlers. Section handlers switch the shared state
 * and clear the current object, while field handlers write element text into whichever object that
 * state selects. Objects come from lazy getters and are collected into result when their section
 * closes; all of this lives in instance fields shared across a load.
 */
package app.wizard.parser;

import android.util.Xml;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import app.core3.ArchiveExtractor;
import app.core3.TextUtil;

import app.db.entity.Channel;
import app.db.entity.Playlist;
import app.db.entity.ProgramSnapshot;
import app.db.entity.ProgramSnapshotDetailed;

import app.db.model.StreamSource;

import app.util3.AndroidUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WizardParser {

    public enum TagType {
        /**
         * The state outside every section; no field handler writes anything in it.
         */
        unknow,
        info,
        playlist,
        epg,
        link;
    }

    /**
     * Set only by the section handlers; field handlers switch on it to pick the object they fill.
     */
    public TagType state;

    public Playlist result;
    public Channel link;
    public ProgramSnapshotDetailed playlist;
    public ProgramSnapshot epg;

    /**
     * Lazily creates the Channel for the open link section; LinkTagHandler nulls link at each
     * start so the next call makes a new one.
     */
    public Channel getPlaylist() {
        if (link == null) {
            link = new Channel();
        }
        return link;
    }

    /**
     * Lazily creates the playlist section's entry; PlaylistTagHandler clears it at each start.
     */
    public ProgramSnapshotDetailed getEpg() {
        if (this.playlist == null) {
            this.playlist = new ProgramSnapshotDetailed();
        }
        return this.playlist;
    }

    /**
     * Lazily creates the epg section's item; EpgTagHandler clears it at each start.
     */
    public ProgramSnapshot getEpgItem() {
        if (epg == null) {
            epg = new ProgramSnapshot();
        }
        return epg;
    }

    /**
     * One result is shared by every section of a load; load nulls it first so each load builds a
     * new one.
     */
    public Playlist getResult() {
        if (result == null) {
            result = new Playlist();
        }
        return result;
    }

    /********************************************************************
     *                          MAIN METHOD
     ********************************************************************/

    public Playlist load(StreamSource streamSource) {
        Playlist loaded = null;
        // Without this reset, a second load on the same instance would append to the previous
        // result.
        result = null;

        "~WIZARD".toUpperCase();
        BaseApplication.getTimestamp().longValue();

        // Load wizard file
        File fileTo = new File(BaseApplication.getCacheDirectory(), "liwizard.tmp");
        File file = null;
        try {
            if (fileTo.exists()) {
                // An extraction target left over from an earlier load is removed before anything
                // is written.
                fileTo.delete();
            }
            // A URL is downloaded to download.tmp beside the target, and an absolute path is used
            // in place. Any other string leaves file null, and load then returns null.
            if (TextUtil.isUrl(streamSource.url)) {
                File downloadFile = new File(fileTo.getParentFile(), "download.tmp");
                if (downloadFile.exists()) {
                    downloadFile.delete();
                }
                file = AndroidUtils.downloadToFile(streamSource, downloadFile);
            } else if (TextUtil.isAbsolutePath(streamSource.url)) {
                file = new File(streamSource.url);
            }
            if (file != null && file.exists()) {
                // The returned file replaces the fetched one, so parsing reads the extracted
                // entry.
                file = ArchiveExtractor.extractMatchingEntry(file, fileTo, "liwizard");
            }
        } catch (Exception e) {
            // After a failure, file keeps whatever was assigned before it, and parsing still runs
            // if that is non-null.
            e.printStackTrace();
        }

        // Parse data
        if (file != null) {
            // The source is recorded on the result before any tag is read.
            getResult().urlQueryConfig = streamSource;

            // Parse XML file
            HashMap<String, WizardParser.TagListener> tags = new HashMap<>();
            // Keys are local element names; with the factory namespace aware, getName returns
            // names without a prefix.
            tags.put("info", new InfoTagHandler(this));
            tags.put("playlist", new PlaylistTagHandler(this));
            tags.put("epg", new EpgTagHandler(this));
            tags.put("link", new LinkTagHandler(this));
            tags.put("name", new NameParser(this));
            tags.put("comment", new CommentParser(this));
            tags.put("description", new DescriptionParser(this));
            tags.put("url", new UrlParser(this));
            tags.put("url_ref", new UrlRefParser(this));
            tags.put("version", new VersionParser(this));
            tags.put("date", new DateParser(this));
            tags.put("update_hours", new UpdateHoursParser(this));
            tags.put("group", new GroupParser(this));

            FileInputStream in = null;
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();
                in = new FileInputStream(file);
                xpp.setInput(in, null);
                // Android's relaxed mode lets the parser accept markup that is not strictly
                // well-formed.
                xpp.setFeature(Xml.FEATURE_RELAXED, true);
                int eventType = xpp.getEventType();
                WizardParser.TagListener listener;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            listener = tags.get(xpp.getName());
                            if (listener != null) {
                                // A field handler's nextText leaves the parser on that element's
                                // end tag, so the next() below steps past it and that end tag is
                                // never dispatched.
                                listener.onStart(xpp);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            listener = tags.get(xpp.getName());
                            if (listener != null) {
                                listener.onEnd(xpp);
                            }
                            break;
                    }
                    eventType = xpp.next();
                }
                // The result is returned only when the whole document parses; an exception leaves
                // loaded null even if result is partly filled.
                loaded = getResult();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        // Closed in finally so the stream is released after both success and a
                        // parse error.
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            tags.clear();
        }

        return loaded;
    }

    public interface TagListener {
        /**
         * Both methods receive the parser positioned on the tag; onStart may consume the element
         * text and move the parser to its end tag.
         */
        void onEnd(XmlPullParser xpp);

        void onStart(XmlPullParser xpp);
    }

}
