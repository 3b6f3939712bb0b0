/*
 * Multi-value map from Long keys to Program lists, optionally carrying a ChannelIdMap; the
 * no-argument constructor leaves it null.
 */
package app.epg;

import app.db.entity.Program;

import app.core2.MultiValueMap;

public class ProgramMap extends MultiValueMap<Long, Program> {
    public ChannelIdMap channelTitles;

    public ProgramMap() {
        this.channelTitles = null;
    }
    public ProgramMap(ChannelIdMap channelTitles) {
        this.channelTitles = channelTitles;
    }
}
