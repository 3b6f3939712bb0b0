/*
 * Holds two string-keyed lookups of EPG channel entries and the source sid they serve.
 */
package app.epg;

import java.util.HashMap;

public class ChannelIndex {
    
    public EntryMap tagIndex = new EntryMap();
    public EntryMap sidIndex = new EntryMap();
    public long sid = -1;

    public class EntryMap extends HashMap<String, EpgCacheKey> {}
}
