/*
 * Extends PlaylistChannel with the playlist's name, its normalize-icon flag and a second catchup
 * configuration that numberChannels merges into the inherited catchupConfig while assigning
 * channel numbers.
 */
package app.db.entity;

import java.util.ArrayList;
import java.util.List;

import app.catchup.CatchupConfig;
import com.google.gson.annotations.SerializedName;
import app.parentcontrol.ParentControl;

public class PlaylistEntry extends PlaylistChannel {

    @SerializedName("playlist_name")
    public String playlistName = null;

    @SerializedName("playlist_is_normalizeicon")
    public boolean normalizeIcon = false;

    public CatchupConfig catchupConfig2 = new CatchupConfig();

    // numbers the channels; under parental control blocked channels are left out
    public static List numberChannels(List list) {
        int index = 1;
        // Without restriction, or when channels are shown anyway, the input list is numbered in
        // place and returned itself.
        if (ParentControl.isShowingChannels() || !ParentControl.isRestricted()) {
            for (Object o : list) {
                if (o instanceof PlaylistEntry) {
                    PlaylistEntry obj = (PlaylistEntry) o;
                    obj.catchupConfig.mergeFrom(obj.catchupConfig2);
                    obj.channelNumber = index++;
                }
            }
            return list;
        } else {
            List result = new ArrayList<>();
            for (Object o : list) {
                if (o instanceof PlaylistEntry) {
                    PlaylistEntry obj = (PlaylistEntry) o;
                    obj.catchupConfig.mergeFrom(obj.catchupConfig2);
                    // The number is assigned before the block check, so blocked channels still use
                    // up a number: with A, blocked B and C, the result holds A as 1 and C as 3,
                    // while non-entry items pass through unnumbered.
                    obj.channelNumber = index++;
                    if (!ParentControl.isChannelBlocked(obj.channelConfig.name))
                        result.add(obj);
                } else
                    result.add(o);
            }
            return result;
        }
    }

}
