/*
 * Builds in-memory indexes of the EPG channels that belong to enabled, synchronized sources, and
 * uses them to attach an EPG channel row id and icon to each playlist channel. The constructor
 * runs two queries to fill the ChannelIndex: alias-tag and channel-id lookups from all such
 * sources, plus composite keys for the channels that playlist entries link to explicitly.
 * updateChannels then resolves each playlist channel through those lookups, writes the results
 * into channelSids and channelIcons, and empties the indexes, so one instance matches only one
 * batch.
 */
package app.epg;

import android.database.Cursor;
import android.text.TextUtils;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.settings.AppPreferences;

import app.db.model.UrlHolder;

import app.db.DatabaseHolder;

import app.db.dao.EpgDaoImpl;

import app.db.entity.PlaylistChannel;

import androidx.room.util.CursorUtil;

public class EpgMatcher {

    public IdMap channelSids = new IdMap();
    /** the same map under the name EpgCacheManager reads: playlist channel id -> epg_channels id */
    public IdMap providerIds = channelSids;
    /**
     * Maps a playlist channel id to the icon of its matched EPG channel; it is filled and cleared
     * together with channelSids.
     */
    public ChannelIdMap channelIcons = new ChannelIdMap();
    public UrlHolder idFilter;

    public int cacheVersion;
    public ChannelIndex cache;

    /**
     * sid picks the one source whose channels are also indexed by their plain channel id; when it
     * is -1, updateChannels skips the tvgId and tvgName lookups.
     */
    public EpgMatcher(final long sid) {
        this.cache           = new ChannelIndex();
        this.cache.sid       = sid;
        this.cacheVersion    = AppPreferences.getEpgLimitLines();

        "~~SNAPSHOT2".toUpperCase();
        BaseApplication.getTimestamp().longValue();

        // Channels of all enabled and synchronized EPG sources
        EpgDaoImpl epgDao = (EpgDaoImpl) DatabaseHolder.getInstance().getEpgDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT ec.id, ec.sid_epg sid, ec.id_channel idChannel, ec.alias_tags, ec.icon, e.order_use FROM epg_channels ec, epgs e WHERE ec.sid_epg=e.sid AND e.enable=1 AND e.sync_time<>-1",
                0);
        epgDao.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(epgDao.db, query, false, null);
        ArrayList<EpgCacheKey> cache;
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
            int channelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "idChannel");
            int tagsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "alias_tags");
            int iconColumn = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int orderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "order_use");
            cache = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // EpgCacheKey fields are reused to hold the row: startTime keeps the epg_channels
                // id, endTime the source sid, channelId the channel id, title the comma-separated
                // alias tags, category the icon, and priority the source's order_use.
                EpgCacheKey entry = new EpgCacheKey();
                entry.startTime = cursor.getLong(idColumn);
                entry.endTime = cursor.getLong(sidColumn);
                entry.channelId = cursor.getString(channelColumn);
                entry.title = cursor.getString(tagsColumn);
                entry.category = cursor.getString(iconColumn);
                entry.priority = cursor.getInt(orderColumn);
                cache.add(entry);
            }
        } finally {
            cursor.close();
            query.release();
        }
        for (EpgCacheKey entry : cache) {
            // Each alias tag maps to the entry whose source has the highest order_use, and on a
            // tie the first row read stays; for example, tag "news" from sources with order_use 1
            // and then 3 ends up on the order-3 entry.
            String[] tags = entry.title.split(",");
            if (tags != null) {
                for (String tag : tags) {
                    EpgCacheKey cEntry = this.cache.tagIndex.get(tag);
                    if (cEntry == null) {
                        this.cache.tagIndex.put(tag, entry);
                    }
                    else if (entry.priority > cEntry.priority) {
                        this.cache.tagIndex.put(tag, entry);
                    }
                }
            }
            // Only channels of the source chosen by sid get a plain channel-id key, and a later
            // row with the same id overwrites an earlier one.
            if ((this.cache.sid == entry.endTime) && !TextUtils.isEmpty(entry.channelId)) {
                this.cache.sidIndex.put(entry.channelId, entry);
            }
        }
        this.cache.tagIndex.size();

        // EPG channels explicitly linked from playlist channels
        EpgDaoImpl linkedDao = (EpgDaoImpl) DatabaseHolder.getInstance().getEpgDao();
        // The second pass reads the EPG channels that a playlist channel links to by user_sid_epg
        // and user_id_epgchannel, limited to the same enabled, synchronized sources.
        RoomSQLiteQuery linkedQuery = RoomSQLiteQuery.acquire("SELECT ec.id, ec.sid_epg sid, ec.id_channel idChannel, ec.alias_tags, ec.icon, e.order_use FROM epg_channels ec, epgs e, playlist_channels pc WHERE ec.sid_epg=e.sid AND e.enable=1 AND e.sync_time<>-1 AND ec.sid_epg=pc.user_sid_epg AND ec.id_channel=pc.user_id_epgchannel",
                0);
        linkedDao.db.assertNotSuspendingTransaction();
        Cursor linkedCursor = DBUtil.query(linkedDao.db, linkedQuery, false, null);
        ArrayList<EpgCacheKey> linkedEntries;
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(linkedCursor, "id");
            int sidColumn = CursorUtil.getColumnIndexOrThrow(linkedCursor, "sid");
            int channelColumn = CursorUtil.getColumnIndexOrThrow(linkedCursor, "idChannel");
            int tagsColumn = CursorUtil.getColumnIndexOrThrow(linkedCursor, "alias_tags");
            int iconColumn = CursorUtil.getColumnIndexOrThrow(linkedCursor, "icon");
            int orderColumn = CursorUtil.getColumnIndexOrThrow(linkedCursor, "order_use");
            linkedEntries = new ArrayList<>(linkedCursor.getCount());
            while (linkedCursor.moveToNext()) {
                EpgCacheKey entry = new EpgCacheKey();
                entry.startTime = linkedCursor.getLong(idColumn);
                entry.endTime = linkedCursor.getLong(sidColumn);
                entry.channelId = linkedCursor.getString(channelColumn);
                entry.title = linkedCursor.getString(tagsColumn);
                entry.category = linkedCursor.getString(iconColumn);
                entry.priority = linkedCursor.getInt(orderColumn);
                linkedEntries.add(entry);
            }
        } finally {
            linkedCursor.close();
            linkedQuery.release();
        }
        for (EpgCacheKey entry : linkedEntries) {
            // These entries share sidIndex with the plain channel-id keys, under keys that makeKey
            // builds from the source sid and the channel id.
            this.cache.sidIndex.put(EpgCacheKey.makeKey(entry.endTime, entry.channelId), entry);
        }
    }

    /**
     * Records the matched row id and icon for the channel; a later bind for the same channel id
     * overwrites both.
     */
    public void bindChannel(final PlaylistChannel channel, EpgCacheKey cEntry) {
        this.channelSids.put(channel.channelId, cEntry.startTime);
        this.channelIcons.put(channel.channelId, cEntry.category);
    }

    /**
     * Lookup order for each channel is: the explicit link key; then, when a source sid is set,
     * tvgId among that source's channels, then tvgName as an alias tag; and last, the lowercased
     * title as an alias tag. The first hit wins.
     */
    public void updateChannels(List<? extends PlaylistChannel> channels) {
        this.channelSids.clear();
        this.channelIcons.clear();
        if (channels != null) {
            for (PlaylistChannel channel : channels) {
                if (channel.hasEpgLink()) {
                    EpgCacheKey cEntry = this.cache.sidIndex.get(EpgCacheKey.makeKey(channel.epgSid, channel.epgChannelId));
                    if (cEntry != null) {
                        bindChannel(channel, cEntry);
                        continue;
                    }
                }
                if (this.cache.sid != -1) {
                    EpgCacheKey cEntry = this.cache.sidIndex.get(channel.tvgId);
                    if (cEntry != null) {
                        bindChannel(channel, cEntry);
                        continue;
                    }
                    cEntry = this.cache.tagIndex.get(channel.tvgName);
                    if (cEntry != null) {
                        bindChannel(channel, cEntry);
                        continue;
                    }
                }
                // Only this step lowercases its key, while tvgName above is matched exactly as
                // stored.
                EpgCacheKey cEntry = this.cache.tagIndex.get(channel.getTitle().toLowerCase());
                if (cEntry != null) {
                    bindChannel(channel, cEntry);
                }
            }
        }
        // Dropping both indexes frees memory, but it means a second call finds nothing and leaves
        // both result maps empty; a null list likewise only clears everything.
        this.cache.sidIndex.clear();
        this.cache.tagIndex.clear();
        System.gc();
    }

    public class IdMap extends HashMap<Long, Long> {}
}
