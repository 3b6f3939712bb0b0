/*
 * Holds one EPG channel's code, title, group, logo and tags, tied to its source by sid.
 */
package app.db.entity;

import app.core3.TextUtil;
import app.db.model.Tags;

public class ChannelInfo {

    public Long epgId;

    public Long sid;

    public String title;

    public String channelId;

    public String group;

    public String logo;

    public Tags tags;

    /**
     * Starts tags as an empty Tags object, so a newly built channel never has null tags.
     */
    public ChannelInfo(Long sid) {
        this.sid = sid;
        this.tags = new Tags();
    }

    @Override
    public String toString() {
        // Gives a comma-separated line in the order channelId, title, logo, group.
        return TextUtil.joinArray(", ", channelId, title, logo, group);
    }

}
