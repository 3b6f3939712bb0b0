/*
 * Reads an M3U playlist from a URL or a local path and turns it into a ChannelSettings. Lines are
 * taken in order. #EXTINF starts a pending channel, #EXTGRP and #EXTVLCOPT add to it, and the next
 * URL line completes it and appends it to sourceCache. #EXTM3U attributes go to the playlist-wide
 * catchup settings. currentChannel carries the pending channel from line to line, and
 * AttributeParser splits each attribute list.
 */
package app.playlist;

import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;

import app.db.model.StreamSource;

import app.db.entity.PlaylistChannel;
import app.db.entity.ChannelSettings;

import app.core3.TextUtil;

import app.util3.AndroidUtils;

public class PlaylistParser {
    public PlaylistChannel currentChannel;
    public ChannelSettings playlist;

    /**
     * Each call builds a new ChannelSettings; a source that is neither a URL nor an absolute path
     * gives an empty one.
     */
    public ChannelSettings parse(StreamSource streamSource) {
        String text;
        if (TextUtil.isUrl(streamSource.url)) {
            String url = streamSource.url;
            String userAgent = streamSource.userAgent;
            String referrer = streamSource.referrer;

            // A header is sent only for a field that is set.
            ArrayList<Pair<String, String>> headers = new ArrayList<>();
            if (!TextUtils.isEmpty(userAgent)) {
                headers.add(Pair.create("User-Agent", userAgent));
            }
            if (!TextUtils.isEmpty(referrer)) {
                headers.add(Pair.create("Referer", referrer));
            }
            text = AndroidUtils.fetchText(url, headers);
        } else if (TextUtil.isAbsolutePath(streamSource.url)) {
            text = TextUtil.readFileText(new File(streamSource.url));
        } else {
            text = ""; 
        }
        playlist = new ChannelSettings();

        if (!TextUtils.isEmpty(text)) {
            String[] lines = text.split("\n");
            
            AttributeParser attributeParser = new AttributeParser(); 

            if (lines != null) {
                Pair<String, String> p;             
                for (String current: lines) {
                    
                    // Strips carriage returns left by CRLF line ends and a byte-order mark, which
                    // would otherwise sit before the first '#'.
                    for (String rep: new String[]{"\r","\ufeff"}) {
                        if (!TextUtils.isEmpty(rep)) {
                            current = current.replace(rep, "");
                        }
                    }
                    
                    current = current.trim();
                    if (TextUtils.isEmpty(current)) {
                        continue;
                    }
                    // Text before the first '#' is dropped, so a non-URL line holding '#' anywhere
                    // is handled as a directive.
                    int pos = current.indexOf("#");
                    if (pos > -1 && !TextUtil.isUrl(current)) {
                        current = current.substring(pos);
                    }

                    if (current.startsWith("#")) {
                        if (current.startsWith("#EXTINF")) {
                            // the title follows the last comma, the attributes precede it
                            p = Pair.create("", current);
                            // With no comma, the whole line becomes the title and there are no
                            // attributes. A comma inside the title splits it, so a title "A, B"
                            // leaves B. For #EXTINF:-1 tvg-id="bbc1",BBC One the title is BBC One,
                            // and the #EXTINF:-1 token has no '=', so AttributeParser drops it.
                            for (int i = current.length() - 1; i >= 0; i--) {
                                if (",".indexOf(current.charAt(i)) > -1) {
                                    p = Pair.create(current.substring(0, i).trim(), current.substring(i + 1).trim());
                                    break;
                                }
                            }
                            // A new #EXTINF replaces any pending channel, so one that never got a
                            // URL line is discarded.
                            currentChannel = new PlaylistChannel();
                            currentChannel.channelConfig.name = p.second;
                            currentChannel.channelConfig.nameLow = p.second.toLowerCase();
                            for (Pair<String, String> set: attributeParser.parse(p.first)) {
                                if (TextUtils.isEmpty(set.second)) {
                                    continue;
                                }
                                switch (set.first) {
                                    case "tvg-id":
                                        currentChannel.tvgId = set.second;
                                        break;
                                    case "tvg-name":
                                        // Stored lowercased, like nameLow.
                                        currentChannel.tvgName = set.second.toLowerCase();
                                        break;
                                    case "group-title":
                                        currentChannel.groupTitle = set.second;
                                        break;
                                    case "tvg-logo":
                                        currentChannel.channelConfig.iconUrl = set.second;
                                        break;
                                    case "catchup":
                                    case "catchup-type":
                                        currentChannel.catchupConfig.catchupMode = set.second;
                                        break;
                                    case "catchup-source":
                                    case "catchup-template":
                                        currentChannel.catchupConfig.catchupTemplate = set.second;
                                        break;
                                    case "tvg-rec":
                                    // Either key sets the day count, and catchupState becomes 1
                                    // for any nonzero count and 0 for zero. A non-number is logged
                                    // and leaves both unchanged.
                                    case "catchup-days": {
                                        try {
                                            int cday = Integer.parseInt(set.second);
                                            this.currentChannel.catchupConfig.catchupDays = cday;
                                            this.currentChannel.catchupConfig.catchupState = cday == 0 ? 0 : 1;
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    break;
                                }
                            }
                        } else if (current.startsWith("#EXTGRP")) {
                            // A group line before any #EXTINF gets a placeholder channel, which
                            // the next URL line completes; text after the first ':' is the group.
                            ensureChannel();
                            p = splitPair(current, ":");
                            if (!TextUtils.isEmpty(p.second)) {
                                currentChannel.groupTitle = p.second;
                            }
                        } else if (current.startsWith("#EXTVLCOPT")) {
                            ensureChannel();
                            // For example, #EXTVLCOPT:http-user-agent=Foo/1.0 splits at the first
                            // ':' into the option text, then at the first '=' into
                            // (http-user-agent, Foo/1.0). A line without ':' gives an empty key,
                            // and any other option is ignored.
                            try {
                                //option data
                                p = splitPair(current, ":");
                                //vlc option
                                p = splitPair(p.second, "=");

                                switch (p.first) {
                                    case "http-referrer":
                                        currentChannel.urlQueryConfig.referrer = p.second;
                                        break;
                                    case "http-user-agent":
                                        currentChannel.urlQueryConfig.userAgent = p.second;
                                        break;
                                }; 

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else if (current.startsWith("#EXTM3U")) {
                            // The attributes follow the first space; a bare #EXTM3U gives an empty
                            // string, which yields no pairs.
                            p = splitPair(current, " ");
                            for (Pair<String, String> set: attributeParser.parse(p.second)) {
                                if (TextUtils.isEmpty(set.second)) {
                                    continue;
                                }
                                switch (set.first) {
                                    case "catchup":
                                    case "catchup-type":
                                        playlist.catchupConfig.catchupMode = set.second;
                                        break;
                                    case "catchup-source":
                                    case "catchup-template":
                                        playlist.catchupConfig.catchupTemplate = set.second;
                                        break;
                                    // At playlist level tvg-rec is stored as the catchup state
                                    // itself, not as a day count as on channels.
                                    case "tvg-rec":
                                        try {
                                            playlist.catchupConfig.catchupState = Integer.parseInt(set.second);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        break;
                                    case "catchup-days":
                                        try {
                                            playlist.catchupConfig.catchupDays = Integer.parseInt(set.second);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        break;
                                    case "url-tvg":
                                        // Keeps only the first entry of a list split on commas,
                                        // semicolons or whitespace, so a.xml,b.xml keeps a.xml. A
                                        // value made only of separators splits to no entries,
                                        // hence the length check.
                                        String[] parts = set.second.split(",|;|\\s");
                                        if (parts.length > 0) {
                                            playlist.cachedHash = parts[0];
                                        }
                                        break;
                                }
                            }
                        }
                    } else if (TextUtil.isUrl(current) && currentChannel != null) {
                        // A URL line with no pending channel is ignored; clearing the channel
                        // means a second URL in a row is ignored as well.
                        currentChannel.urlQueryConfig.url = current;
                        playlist.sourceCache.add(currentChannel);
                        currentChannel = null;
                    }
                }
            }
        }
        return playlist;
    }

    /**
     * Creates a placeholder named Unknow only when no channel is pending, so group and option
     * lines before any #EXTINF still have a channel to fill.
     */
    public final void ensureChannel() {
        if (currentChannel == null) {
            currentChannel = new PlaylistChannel();
            currentChannel.channelConfig.name = "Unknow";
            currentChannel.channelConfig.nameLow = "Unknow".toLowerCase();
        }
    }

    /**
     * Splits at the first character of pair that appears in sep, which is read as a set of
     * characters, and trims both halves. With no such character, or with empty input, it returns
     * (pair, "").
     */
    public final Pair<String, String> splitPair(String pair, String sep) {
        if (!TextUtils.isEmpty(pair)) {
            for (int i = 0; i < pair.length(); i++) {
                if (sep.indexOf(pair.charAt(i)) > -1) {
                    return Pair.create(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
                }
            }
        }
        return Pair.create(pair, "");
    }
}
