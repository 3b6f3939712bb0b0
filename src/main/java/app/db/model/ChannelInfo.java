package app.db.model;

import java.io.Serializable;

import app.annotation.ColumnName;

/**
 * gidChannel and iconUrl default to empty; name and nameLow start null.
 */
public class ChannelInfo implements Serializable {

    @ColumnName("name")               public String name;
    @ColumnName("name_low")           public String nameLow;
    @ColumnName("gid_channel")        public String gidChannel = "";
    @ColumnName("icon_url")           public String iconUrl = "";

}
