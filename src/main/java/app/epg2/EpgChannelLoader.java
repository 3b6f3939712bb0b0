package app.epg2;

import androidx.lifecycle.MutableLiveData;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import o00Oo0.OooOOO_2;

import o00o0O.o00000O0_2;

import model.Tags;

import app.db.DatabaseHolder;

import app.db.dao.EpgChannelDao;
import dao.EpgChannelDaoImpl;

import app.db.entity.EpgSource;
import app.db.entity.ItemHolder;
import app.db.entity.ChannelInfo;

import app.task.SingleRunTask;

import o0OoOo0.OooOo00_2;

/**
 * Fills state.channels with one holder per channel row, sorted by channel name, then fills the
 * groups with every EPG source.
 */
public class EpgChannelLoader implements SingleRunTask.Callback {
    public final EpgState state;

    public EpgChannelLoader(EpgState state) {
        this.state = state;
    }

    @Override
    public void run() {
        List<ItemHolder> list;
        // A sid of 0 loads the channels of all sources; any other value loads only that source's
        // channels.
        if (this.state.sid == 0L) {
            EpgChannelDaoImpl dao = (EpgChannelDaoImpl) DatabaseHolder.getInstance().getEpgChannelDao();
            // Source and channel rows are matched in WHERE, so a channel whose sid_epg has no epgs
            // row is left out. The source name is aliased to epg_name so it does not clash with
            // ec.name.
            OooOOO_2 query = OooOOO_2.OooO0o("SELECT e.name as epg_name, ec.* FROM epg_channels ec, epgs e WHERE ec.sid_epg=e.sid ORDER BY ec.name",
                    0);
            dao.database.ʻ();
            Cursor cursor = o00000O0_2.ʻ(dao.database, query, false, null);
            try {
                int epgNameIndex = OooOo00_2.OooOo00(cursor, "epg_name");
                int idIndex = OooOo00_2.OooOo00(cursor, "id");
                int sidEpgIndex = OooOo00_2.OooOo00(cursor, "sid_epg");
                int idChannelIndex = OooOo00_2.OooOo00(cursor, "id_channel");
                // Because of the alias, "name" here is the channel's own name.
                int nameIndex = OooOo00_2.OooOo00(cursor, "name");
                int iconIndex = OooOo00_2.OooOo00(cursor, "icon");
                int aliasTagsIndex = OooOo00_2.OooOo00(cursor, "alias_tags");
                // Every row adds exactly one holder, so the list ends up with cursor.getCount()
                // entries.
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    ChannelInfo channelInfo;
                    // a row with every channel column null carries no channel
                    if (cursor.isNull(idIndex) && cursor.isNull(sidEpgIndex) && cursor.isNull(idChannelIndex)
                            && cursor.isNull(nameIndex) && cursor.isNull(iconIndex) && cursor.isNull(aliasTagsIndex)) {
                        channelInfo = null;
                    } else {
                        // getLong gives 0 for NULL, so the null check keeps a missing sid_epg as
                        // null rather than 0.
                        Long sidEpg = cursor.isNull(sidEpgIndex) ? null : Long.valueOf(cursor.getLong(sidEpgIndex));
                        Tags tags;
                        // Tags are only built when alias_tags has a value; otherwise the field
                        // stays null.
                        if (!cursor.isNull(aliasTagsIndex)) {
                            tags = new Tags();
                            tags.tags = cursor.getString(aliasTagsIndex);
                        } else {
                            tags = null;
                        }
                        channelInfo = new ChannelInfo(sidEpg);
                        if (cursor.isNull(idIndex)) {
                            channelInfo.epgId = null;
                        } else {
                            channelInfo.epgId = cursor.getLong(idIndex);
                        }
                        channelInfo.channelId = cursor.getString(idChannelIndex);
                        channelInfo.title = cursor.getString(nameIndex);
                        channelInfo.group = cursor.getString(iconIndex);
                        channelInfo.tags = tags;
                    }
                    ItemHolder holder = new ItemHolder();
                    holder.label = cursor.getString(epgNameIndex);
                    holder.item = channelInfo;
                    list.add(holder);
                }
            } finally {
                cursor.close();
                query.release();
            }

        } else {
            EpgChannelDao channelDao = DatabaseHolder.getInstance().getEpgChannelDao();
            long sid = this.state.sid;
            EpgChannelDaoImpl dao = (EpgChannelDaoImpl) channelDao;
            OooOOO_2 query = OooOOO_2.OooO0o("SELECT e.name as epg_name, ec.* FROM epg_channels ec, epgs e WHERE ec.sid_epg=e.sid AND ec.sid_epg = ? ORDER BY ec.name",
                    1);
            // The query has a single ? placeholder, and sid goes into position 1.
            query.OooO(1, sid);
            dao.database.ʻ();
            Cursor cursor = o00000O0_2.ʻ(dao.database, query, false, null);
            try {
                int epgNameIndex = OooOo00_2.OooOo00(cursor, "epg_name");
                int idIndex = OooOo00_2.OooOo00(cursor, "id");
                int sidEpgIndex = OooOo00_2.OooOo00(cursor, "sid_epg");
                int idChannelIndex = OooOo00_2.OooOo00(cursor, "id_channel");
                int nameIndex = OooOo00_2.OooOo00(cursor, "name");
                int iconIndex = OooOo00_2.OooOo00(cursor, "icon");
                int aliasTagsIndex = OooOo00_2.OooOo00(cursor, "alias_tags");
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    ChannelInfo channelInfo;
                    // a row with every channel column null carries no channel
                    if (cursor.isNull(idIndex) && cursor.isNull(sidEpgIndex) && cursor.isNull(idChannelIndex)
                            && cursor.isNull(nameIndex) && cursor.isNull(iconIndex) && cursor.isNull(aliasTagsIndex)) {
                        channelInfo = null;
                    } else {
                        Long sidEpg = cursor.isNull(sidEpgIndex) ? null : Long.valueOf(cursor.getLong(sidEpgIndex));
                        Tags tags;
                        if (!cursor.isNull(aliasTagsIndex)) {
                            tags = new Tags();
                            tags.tags = cursor.getString(aliasTagsIndex);
                        } else {
                            tags = null;
                        }
                        channelInfo = new ChannelInfo(sidEpg);
                        if (cursor.isNull(idIndex)) {
                            channelInfo.epgId = null;
                        } else {
                            channelInfo.epgId = cursor.getLong(idIndex);
                        }
                        channelInfo.channelId = cursor.getString(idChannelIndex);
                        channelInfo.title = cursor.getString(nameIndex);
                        channelInfo.group = cursor.getString(iconIndex);
                        channelInfo.tags = tags;
                    }
                    ItemHolder holder = new ItemHolder();
                    holder.label = cursor.getString(epgNameIndex);
                    holder.item = channelInfo;
                    list.add(holder);
                }
            } finally {
                cursor.close();
                query.release();
            }
        }

        // The holder is created only once, and later runs reuse it.
        if (this.state.channels == null) {
            this.state.channels = new MutableLiveData<>();
        }
        this.state.channels.postValue(list);

        // All sources are loaded whatever sid is, so the groups do not follow the channel filter.
        List<EpgSource> sources = DatabaseHolder.getInstance().getEpgSourceDao().getAll();
        this.state.getGroups().postValue(sources);
    }
}
