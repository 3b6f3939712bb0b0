/*
 * Binds WizardLinkDao to the RoomDatabase kept in __db and adds no queries.
 */
package dao;

import androidx.room.RoomDatabase;

public final class WizardLinkDaoImpl extends WizardLinkDao {
    public final RoomDatabase __db;

    public WizardLinkDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
