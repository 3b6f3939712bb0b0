package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.db.model.Tags;

import database.StatementWrapper;

import app.db.entity.ChannelInfo;

import androidx.room.util.CursorUtil;

/**
 * Data access for the epg_channels table: one upserting insert adapter and a lookup by id.
 */
public final class EpgChannelDaoImpl extends EpgChannelDao {
    public final RoomDatabase database;
    /** The same database under the name the batch writer uses. */
    public final RoomDatabase db, __db;
    public final EntityInsertionAdapter<ChannelInfo> insertionAdapter;

    public EpgChannelDaoImpl(RoomDatabase database) {
        this.database = database;
        this.db = database;
        this.__db = database;
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement _statement, Object item) {
                final StatementWrapper statement = new StatementWrapper(_statement);
                ChannelInfo entity = (ChannelInfo) item;
                Long id = entity.epgId;
                if (id == null) {
                    statement.delegate.bindNull(1);
                } else {
                    long longValue = id;
                    statement.delegate.bindLong(1, longValue);
                }
                Long sidEpg = entity.sid;
                if (sidEpg == null) {
                    statement.delegate.bindNull(2);
                } else {
                    long longValue = sidEpg;
                    statement.delegate.bindLong(2, longValue);
                }
                String channelId = entity.channelId;
                if (channelId == null) {
                    statement.delegate.bindNull(3);
                } else {
                    statement.delegate.bindString(3, channelId);
                }
                String name = entity.title;
                if (name == null) {
                    statement.delegate.bindNull(4);
                } else {
                    statement.delegate.bindString(4, name);
                }
                String icon = entity.group;
                if (icon == null) {
                    statement.delegate.bindNull(5);
                } else {
                    statement.delegate.bindString(5, icon);
                }
                // A missing Tags object and a Tags with a null value both store NULL, and findById
                // turns NULL back into a null Tags, so an empty Tags does not survive a round
                // trip.
                Tags aliasTags = entity.tags;
                if (aliasTags != null) {
                    String tagsValue = aliasTags.tags;
                    if (tagsValue == null) {
                        statement.delegate.bindNull(6);
                    } else {
                        statement.delegate.bindString(6, tagsValue);
                    }
                } else {
                    statement.delegate.bindNull(6);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE deletes any row that clashes on a unique key and inserts this one in
                // its place.
                return "INSERT OR REPLACE INTO `epg_channels` (`id`,`sid_epg`,`id_channel`,`name`,`icon`,`alias_tags`) VALUES (?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /**
     * Returns null when no row has this id; only the first row is read.
     */
    @Override
    public ChannelInfo findById(long epgId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM epg_channels WHERE id = ?", 1);
        query.bindLong(1, epgId);
        this.database.assertNotSuspendingTransaction();
        RoomDatabase database = this.database;
        ChannelInfo entity = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // These lookups throw if a column is missing, even when the result has no rows.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sidEpgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid_epg");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_channel");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int aliasTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias_tags");
            if (cursor.moveToFirst()) {
                Long sidEpg = cursor.isNull(sidEpgIndex) ? null : Long.valueOf(cursor.getLong(sidEpgIndex));
                Tags aliasTags;
                if (!cursor.isNull(aliasTagsIndex)) {
                    aliasTags = new Tags();
                    aliasTags.tags = cursor.getString(aliasTagsIndex);
                } else {
                    aliasTags = null;
                }
                // sidEpg is passed to the constructor; the other fields are assigned after it.
                entity = new ChannelInfo(sidEpg);
                if (cursor.isNull(idIndex)) {
                    entity.epgId = null;
                } else {
                    entity.epgId = cursor.getLong(idIndex);
                }
                entity.channelId = cursor.getString(channelIdIndex);
                entity.title = cursor.getString(nameIndex);
                entity.group = cursor.getString(iconIndex);
                entity.tags = aliasTags;
            }
        } finally {
            // Runs on both success and exception. The query goes back through release only after
            // the cursor is closed, so neither may be used past this point.
            cursor.close();
            query.release();
        }
        return entity;
    }
}
