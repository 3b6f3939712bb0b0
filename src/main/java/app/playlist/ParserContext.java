/*
 * Keeps the state of one EPG parse and decides which rows are written. Handlers fill the lazily
 * created current channel or programme, then call flushChannel or flushProgram. Those methods
 * check the row and hand accepted ones to the batch writer under keys E and P. loadExcludedIds
 * must run before programmes are judged, and flushProgram also needs timeRanges set for any
 * programme that passes the channel check.
 */
package app.playlist;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.db.DatabaseHolder;

import app.db.dao.CatchupDao;
import app.db.dao.EpgDao;

import app.db.entity.ChannelInfo;
import app.db.entity.EpgSource;
import app.db.entity.Program;

import androidx.sqlite.db.SimpleSQLiteQuery;

import app.core2.BatchWriter;

import app.core3.LoadTimer;

import app.modes.EpgDownloadMode;

public class ParserContext {
    public EpgSource playlist;
    /** the same source under the name EpgParserWork reads */
    public EpgSource epgSource;
    public BatchWriter writer;
    public ChannelInfo currentChannel;
    public Program currentProgram;
    public ProgramTimeRanges timeRanges;

    public boolean loaded;
    public boolean epgEnabled;
    public boolean fullMode;
    public boolean playlistMode;
    public boolean sourceUnchanged;
    public String sourceId;

    public int addedPrograms = 0;
    public int skippedPrograms = 0;
    public HashSet<String> usedChannelIds;
    public HashSet<String> ignoredChannelIds;

    public LoadTimer logger;

    public long lastUpdate = 0;

    public ParserContext(EpgSource playlist, boolean epgEnabled, String sourceId) {
        this.playlist = playlist;
        this.epgSource = playlist;
        this.epgEnabled = epgEnabled;
        this.sourceId = sourceId;
        // The supplier given to the writer reports true until loadExcludedIds sets loaded.
        this.writer = new BatchWriter(1000, () -> !loaded);
        this.loaded = false;
        this.usedChannelIds = new HashSet<>();
        this.ignoredChannelIds = new HashSet<>();
        this.lastUpdate = 0;
        this.fullMode = EpgDownloadMode.fromName(playlist.modeDownload) == EpgDownloadMode.full;
        this.playlistMode = playlist.hasChannels();
        this.sourceUnchanged = false;
        this.logger = new LoadTimer("~~EPGPARSER");
    }


    /**
     * Created on demand with the source's syncId; flushChannel clears it, so each channel element
     * starts from a fresh object.
     */
    public ChannelInfo getChannel() {
        if (currentChannel == null) {
            currentChannel = new ChannelInfo(playlist.syncId);
        }
        return currentChannel;
    }

    public Program getProgram() {
        if (currentProgram == null) {
            currentProgram = new Program(playlist.syncId);
        }
        return currentProgram;
    }


    public boolean loadFile(File file) {
        throw null;
    }

    /**
     * Decides whether a display name replaces the title. An empty title always takes the name.
     * Otherwise channelId is compared with languages, and logo holds the language of the name kept
     * so far. With channelId en: an fr name is kept first, then a later en name replaces it. A
     * further en name does not, because logo is now en. A name with no language replaces one whose
     * stored language is set and differs from en.
     */
    public boolean matchesChannel(String title, String logo, String lang, String channelId) {
        if (TextUtils.isEmpty(title)) {
            return true;
        }
        if (TextUtils.isEmpty(channelId)) {
            return false;
        }

        if (TextUtils.isEmpty(lang)) {
            return !TextUtils.isEmpty(logo) && !logo.equalsIgnoreCase(channelId);
        }
        return lang.equalsIgnoreCase(channelId) && !lang.equalsIgnoreCase(logo);
    }


    public void flushChannel() {
        if (currentChannel != null && !TextUtils.isEmpty(currentChannel.channelId) && !TextUtils.isEmpty(currentChannel.title)) {
            String channelId = currentChannel.channelId;
            boolean isValid = true;
            // Ignored ids are left out only when the source is unchanged, EPG is enabled and the
            // source has no playlist channels.
            if (sourceUnchanged && epgEnabled && !playlistMode) {
                isValid = !ignoredChannelIds.contains(channelId);
            }
            if (isValid) {
                writer.add("E", currentChannel);
            }
        }
        // Cleared whether or not the channel was written.
        currentChannel = null;
    }

    /**
     * The body runs once per context; setting loaded also turns the writer's supplier false.
     */
    public void loadExcludedIds() {
        if (!loaded) {
            // Everything the writer holds is flushed before the query reads the tables.
            writer.flushAll();
            boolean isUsedMode = (EpgDownloadMode.fromName(playlist.modeDownload) == EpgDownloadMode.used);

            if (isUsedMode) {
                CatchupDao dao = DatabaseHolder.getInstance().catchupDao();
                Long sid = playlist.syncId;
                EpgDao daoImpl = (EpgDao) dao;
                // A channel of this source counts as used in three ways. Its comma list alias_tags
                // may hold a playlist channel's name_low as a whole entry (",bbc one,bbc1," like
                // "%,bbc1,%"). A playlist whose id_internalepg is this source may have a channel
                // with that tvg_id, or whose tvg_name list contains alias_tags. Or a user picked
                // it for a playlist channel.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT ec.id_channel FROM epg_channels ec, playlist_channels pc " +
                                "WHERE ','||ec.alias_tags||',' like '%,'||pc.name_low||',%' " +
                                " AND ec.sid_epg=? " +
                                "UNION SELECT ec.id_channel FROM epg_channels ec, playlist_channels pc, playlists p " +
                                "WHERE (pc.tvg_id=ec.id_channel OR " +
                                "','||pc.tvg_name||',' like '%,'||ec.alias_tags||',%') AND ec.sid_epg=? AND p.sid=pc.sid_playlist AND p.id_internalepg=? " +
                                "UNION SELECT pc.user_id_epgchannel FROM epg_channels ec, playlist_channels pc " +
                                "WHERE pc.user_sid_epg = ec.sid_epg AND pc.user_id_epgchannel = ec.id_channel AND ec.sid_epg=?",
                        4);
                // all four placeholders take the source id
                for (int i = 1; i <= 4; i++) {
                    if (sid == null) {
                        query.bindNull(i);
                    } else {
                        query.bindLong(i, sid);
                    }
                }
                daoImpl.db.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(daoImpl.db, query, false, null);
                ArrayList<String> usedIds;
                try {
                    usedIds = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        usedIds.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }

                // An empty result keeps the current set.
                if (usedIds.size() > 0) {
                    usedChannelIds = new HashSet<>(usedIds);
                }
            }

            loaded = true;
        }
    }

    /**
     * Every call counts the programme as added or skipped, and here isValid true means skip.
     * Outside full mode, a programme whose channel is not in usedChannelIds is skipped, so an
     * empty set skips them all. When the source is unchanged with EPG enabled, one on an ignored
     * channel is skipped too. With used ids {bbc1}, a cnn programme is skipped and a bbc1 one goes
     * on to the time check.
     */
    public void flushProgram() {
        if (currentProgram != null && !TextUtils.isEmpty(currentProgram.channelName) && !TextUtils.isEmpty(currentProgram.title)
                && currentProgram.startTime != null && currentProgram.endTime != null) {
            String channelName = currentProgram.channelName;
            boolean isValid = true;
            if (sourceUnchanged && epgEnabled) {
                isValid = !fullMode && (!usedChannelIds.contains(channelName) || ignoredChannelIds.contains(channelName));
            } else {
                isValid = !fullMode && !usedChannelIds.contains(channelName);
            }

            if (isValid) {
                skippedPrograms++;
            } else {
                if (timeRanges.notFound(currentProgram)) {
                    writer.add("P", currentProgram);
                    addedPrograms++;
                } else {
                    skippedPrograms++;
                }
            }
        } else {
            skippedPrograms++;
        }
        currentProgram = null;
    }


    /**
     * Snapshot of the programmes already stored for one source, so flushProgram can skip ones that
     * look present.
     */
    public class ProgramTimeRanges {
        public long threshold;
        // channel id -> (min start, max start)
        public HashMap<String, Pair> ranges;

        /**
         * Reads each channel's earliest and latest stored start time; with nothing stored the map
         * is empty and only the threshold check applies.
         */
        public ProgramTimeRanges(long sid) {
            CatchupDao dao = DatabaseHolder.getInstance().catchupDao();
            HashMap<String, Pair> map = new HashMap<>();
            SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT id_channel, min(time_start), max(time_start) FROM epg_programs WHERE sid_epg={sid} GROUP BY id_channel"
                    .replace("{sid}", Long.toString(sid)));
            Cursor cursor = ((EpgDao) dao).db.query(query);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                map.put(cursor.getString(0), Pair.create(cursor.getLong(1), cursor.getLong(2)));
                cursor.moveToNext();
            }
            cursor.close();
            this.ranges = map;
            this.threshold = dao.getCatchupStart();
        }

        /**
         * A programme ending before threshold is never new. Otherwise it is new when its channel
         * has nothing stored, or when it starts outside the stored span. With 1000..5000 stored, a
         * start of 3000 counts as present and 6000 as new, even if nothing stored starts at 3000.
         */
        boolean notFound(Program program) {
            if (program.endTime < this.threshold) return false;
            Pair<Long, Long> range = (Pair<Long, Long>) this.ranges.get(program.channelName);
            return range == null || program.startTime < range.first || program.startTime > range.second;
        }
    }
}
