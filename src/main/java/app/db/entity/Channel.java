/*
 * Holds one channel of a playlist: its title, icon and EPG fields, stream source and tags.
 */
package app.db.entity;

import java.io.Serializable;

import app.db.model.StreamSource;
import app.db.model.Tags;

public class Channel extends StatusHolder implements Serializable {

    public Long channelId;

    /**
     * Set from the parent playlist's id by Playlist.setPlaylistId.
     */
    public Long playlistId;

    public String title;

    public String icon = "";

    public String epgName = "";

    public String tvgId = "";

    public String groupName = "";

    public StreamSource urlQuery = new StreamSource();

    public Tags tagConfig = new Tags();

    public String logoUrl = "";

}
