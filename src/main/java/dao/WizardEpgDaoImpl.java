/*
 * Binds WizardEpgDao to the RoomDatabase kept in __db and adds no queries.
 */
package dao;

import androidx.room.RoomDatabase;

public final class WizardEpgDaoImpl extends WizardEpgDao {
    public final RoomDatabase __db;

    public WizardEpgDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
