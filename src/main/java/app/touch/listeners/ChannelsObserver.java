/*
 * Watches the channels screen's data. When a value is present and its configured URL passes
 * TextUtil.isAbsolutePath, it asks for storage permission on that screen under request code 100.
 */
package app.touch.listeners;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannels;

import app.db.entity.ChannelSettings;

import app.db.model.ItemsPage;

import app.core3.TextUtil;

public class ChannelsObserver implements androidx.lifecycle.Observer {

    public final ActivityTouchPlaylistChannels channels;

    public ChannelsObserver(ActivityTouchPlaylistChannels channels) {
        this.channels = channels;
    }

    @Override
    public void onChanged(Object data) {
        ChannelSettings settings = (ItemsPage) data;
        // A null value, or a URL that isAbsolutePath rejects, leads to no permission request.
        if (settings!=null && TextUtil.isAbsolutePath(settings.urlQueryConfig.url)){
            BaseApplication.requestStoragePermission(this.channels, 100);
        }
    }

}
