package app.db.dao;

import app.db.entity.ChannelInfo;

/**
 * DAO of the epg_channels table. Rows are written in batches through the insertion adapter of
 * EpgChannelDaoImpl.
 */
public abstract class EpgChannelDao implements Marker {

    public abstract ChannelInfo findById(long id);
}
