package app.db.dao;

import java.util.List;

import app.db.entity.RecordItem;

public abstract class DashboardDao {

    /**
     * Implemented with INSERT OR REPLACE, so an existing sid is overwritten, not rejected.
     */
    public abstract long insert(RecordItem object);

    /**
     * Writes the record over the stored row with the same sid.
     */
    public abstract void delete(RecordItem object);

    /**
     * Writes the record over the stored row with the same sid (the same statement as delete).
     */
    public void update(RecordItem object) {
        delete(object);
    }

    public abstract List<RecordItem> getAll();

}
