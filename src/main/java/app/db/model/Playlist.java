/*
 * A serializable list of playlist channels. Its helpers build it from mixed lists, export it as an
 * M3U file, drop hidden channels, sort it, and collect group names and bookmarked channels. sortBy
 * sorts in place, and so does applyFilterOrSort when the filter is active. The groups field is a
 * cache that is built once.
 */
package app.db.model;

import android.content.Context;
import android.text.TextUtils;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import app.db.entity.PlaylistChannel;
import app.db.entity.PlaylistEntry;

import app.playback.PlaylistType;

import app.core3.TextUtil;

import app.modes.UsageDescComparator;
import app.modes.UrlComparator;
import app.modes.OrderComparator;
import app.modes.IndexComparator;

public class Playlist extends ArrayList<app.db.entity.PlaylistChannel> implements Serializable {
    public PlaylistType source = PlaylistType.playlist;
    public long lastChanged = -1;
    public boolean dirty = false;


    public static final int FLAG_NONE = 0;
    public static final int DEFAULT_VALUE = FLAG_NONE;

    /**
     * Filled by the first call to getGroupNames and never rebuilt. Channels added afterwards only
     * appear once this is set back to null.
     */
    public ArrayList<String> groups;
    public Playlist() {
        super();
    }
    public Playlist(List<PlaylistChannel> data) {
        super(data);
    }


    public static Playlist of(PlaylistChannel item){
        Playlist result = new Playlist();
        result.add(item);

        return result;
    }
    /**
     * Accepts a raw list of mixed objects and keeps three kinds of item: playlist entries,
     * channels, and EpgLoader items of type channel. For EpgLoader items, the data field is cast
     * to PlaylistEntry. Other objects are skipped, and a null source gives an empty playlist.
     */
    public static Playlist fromList(List source){
        Playlist result = new Playlist();

        if (source!=null) {
            for(Object item: source){
                if (item instanceof PlaylistEntry){
                    result.add((PlaylistEntry) item);
                    continue;
                }
                if (item instanceof PlaylistChannel){
                    result.add((PlaylistChannel) item);
                    continue;
                }
                if (item instanceof model.EpgLoader){
                    model.EpgLoader ditem = (model.EpgLoader) item;
                    if (ditem.item== DashboardType.channel)
                        result.add((PlaylistEntry)  ditem.data);
                }
            }
        }

        return result;
    }

    /**
     * Writes the file in a background task. run creates fileName plus ".m3u" in the app storage
     * directory, replacing any existing file. It writes the #EXTM3U header with an optional
     * url-tvg attribute, then one line per channel. onComplete then shows either the saved path or
     * an export error.
     */
    public void exportM3u(final Context context, final String fileName, final String url_tvg) {
        final Playlist playlistData = this;
        app.task.BackgroundTask.start(new app.task.BackgroundTask.Callback() {
            // Shared between run and onComplete. It holds the written file, or null after any
            // exception, and onComplete uses it to pick the toast.
            File f = null;
            @Override
            public void run() {

                try {
                    f = new File(BaseApplication.getAppStorageDirectory(), fileName.concat(".m3u"));
                    if (f.exists())
                        f.delete();

                    // Opened in append mode, but the old file was just deleted, so writing starts
                    // from an empty file.
                    FileWriter fw = new FileWriter(f, true);

                    BufferedWriter writer = new BufferedWriter(fw);
                    writer.write("#EXTM3U");
                    if (!TextUtils.isEmpty(url_tvg))
                        writer.write(TextUtil.formatAttribute("\"", " ", "url-tvg", url_tvg));
                    writer.write("\n");

                    for(PlaylistChannel channel: playlistData){
                        writer.write(channel.toM3uEntry());
                        writer.write("\n");
                    }

                    writer.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    f = null;
                }

            }

            @Override
            public void onComplete() {
                if (f!=null){
                    try {
                        ToastExtended.showWarning(context, "Saved to: ".concat(f.getCanonicalPath()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastExtended.showWarning(context, "Export error");
                }
            }
        });
    }
    /**
     * Returns a new list of the bookmarked channels in list order, hidden ones included.
     */
    public ArrayList<PlaylistChannel> getFavorites(){
        ArrayList<PlaylistChannel> result = new ArrayList<>();

        for(PlaylistChannel channel: this){
            if (channel.localBookmark)
                result.add(channel);
        }

        return result;
    }

    /**
     * When filterActive is true, the whole list is sorted in place and returned, hidden channels
     * included. Otherwise the visible channels are copied into a new playlist, and only that copy
     * is sorted.
     */
    public Playlist applyFilterOrSort(boolean filterActive, app.modes.SortOrder mode){
        if (filterActive){
            sortBy(mode);
            return this;
        }

        Playlist result = new Playlist();

        for(PlaylistChannel channel: this){
            if (!channel.hidden){
                result.add((channel));
            }
        }

        result.sortBy(mode);
        return result;
    }
    /**
     * Keeps names in first-seen order. Duplicates are checked against the original text but stored
     * upper-cased. So "News" followed by "NEWS" adds NEWS twice.
     */
    public ArrayList<String> getGroupNames(){
        if (groups==null) {
            groups = new ArrayList<>();
            HashSet<String> hs = new HashSet<>();

            for(PlaylistChannel channel: this){
                if (!TextUtils.isEmpty(channel.groupTitle) && !hs.contains(channel.groupTitle)){
                    groups.add(channel.groupTitle.toUpperCase());
                    hs.add(channel.groupTitle);
                }


            }

            hs.clear();
        }

        return groups;
    }

    /**
     * Ordinals above 3 leave the list unchanged. Each comparator is built with the mode itself.
     * The sort is done in place and this is returned, so calls can be chained.
     */
    public Playlist sortBy(app.modes.SortOrder mode) {
        Comparator comparator = null;

        // comparators are chosen by the position of the sort mode
        switch (mode.ordinal()) {
            case 0:
                comparator = new IndexComparator(mode);
                break;
            case 1:
                comparator = new UrlComparator(mode);
                break;
            case 2:
                comparator = new UsageDescComparator(mode);
                break;
            case 3:
                comparator = new OrderComparator(mode);
        }

        if (comparator!=null)
            Collections.sort(this, comparator);

        return this;
    }

    /**
     * Returns true at the first channel that is both visible and bookmarked. An empty list gives
     * false.
     */
    public boolean hasActive(){
        for(PlaylistChannel channel: this){
            if (!channel.hidden && channel.localBookmark)
                return true;
        }

        return false;
    }
}
