package app.db.dao;

import java.util.List;

import app.db.entity.ChannelSettings;

import sync.SyncModeUtils;

public abstract class SyncedEntityDao {

    /**
     * Changes the caller's entity before inserting it. internalEpgId becomes -1 when internal EPG
     * is not allowed, and syncTime is reset to 0. Then a sync is triggered.
     */
    public void insertSynced(ChannelSettings entity) {
        if (!entity.isAllowInternalEpg) {
            entity.internalEpgId = -1L;
        }
        entity.syncTime = 0L;
        insert(entity);
        SyncModeUtils.syncOnDataChange();
    }

    public abstract ChannelSettings findById(long id);

    public abstract void update(ChannelSettings entity);

    public abstract void deleteById(long id);

    public abstract void insert(ChannelSettings entity);

    public abstract void setInternalEpgId(long id, long internalEpgId);

    public abstract List<ChannelSettings> findAll();

    public abstract List<String> findAllKeys();

    /**
     * Stores the playlist as a new or changed row and triggers a sync.
     */
    public void save(ChannelSettings entity) {
        insertSynced(entity);
    }

    public List<ChannelSettings> getAll() {
        return findAll();
    }

    /**
     * The raw tags column of every playlist.
     */
    public List<String> getAllTags() {
        return findAllKeys();
    }

    /**
     * Links the playlist to the EPG source epgId (id_internalepg).
     */
    public void linkEpg(long playlistId, long epgId) {
        setInternalEpgId(playlistId, epgId);
    }

    public void updateInternalEpgId(long playlistId, long epgId) {
        setInternalEpgId(playlistId, epgId);
    }
}
