/*
 * Carries a channel's name, a second name field, a channel id and an icon URL under Gson keys. The
 * id and icon URL start as empty strings, not null.
 */
package app.db.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ChannelInfo implements Serializable {

    @SerializedName("name")               public String name;
    @SerializedName("name_low")           public String nameLow;
    @SerializedName("gid_channel")        public String gidChannel = "";
    @SerializedName("icon_url")           public String iconUrl = "";

}
