/*
 * Template for syncing one table between the database and a JSON snapshot. computeChanges runs
 * both loaders, then mergeRows decides for each row which version survives and stamps it with the
 * new sync time. syncWith must come after computeChanges; it replays the merged set into the
 * database through the abstract insertRow, updateRow and deleteRow. dirty is raised during merging
 * when rows or row counts differ between the two sides.
 */
package app.db.base;

import android.content.Context;

import sync.ChangeType;

public abstract class SyncTable
{
    public String tableName;
    /**
     * Merged result of the last computeChanges, later replayed by syncWith.
     */
    public SyncMap changedRows;
    public SyncMap localRows;
    public SyncMap remoteRows;

    /**
     * When the JSON side is empty, mergeRows treats lastSync > 0 as a restore.
     */
    public long lastSync;
    public boolean dirty;

    public SyncTable(String tableName, long lastSync)
    {
        this.tableName = tableName;
        this.lastSync = lastSync;
        dirty = false;
    }

    public SyncMap computeChanges(long syncTime)
    {
        dirty = false;
        // remoteRows receives the database rows from loadLocal and localRows the JSON rows from
        // loadRemote; the rest of this class uses them in that sense.
        remoteRows = loadLocal();
        localRows = loadRemote();
        if(remoteRows!=null && remoteRows.size()>0)
        {
            changedRows = mergeRows(syncTime);
        }
        else
        {
            // With no database rows there is nothing to merge, so the JSON rows are taken as they
            // are, keeping their own syncTime values.
            changedRows = localRows;
        }
        return changedRows;
    }

    public boolean syncWith(Context context, long syncTime)
    {
        boolean result = false;

        try
        {
            // Pass one: each merged row missing from the database is inserted, and each one
            // present but with different content is updated.
            if (remoteRows != null && changedRows != null)
            {
                for (Long k : changedRows.keySet())
                {
                    SyncEntity changed = changedRows.get(k);
                    if (changed.isSyncable() && !remoteRows.containsKey(k))
                    {
                        insertRow(changed);
                        result = true;
                    }
                    else
                    {
                        SyncEntity r = remoteRows.get(k);
                        if (changed.isSyncable() && r != null && changed.isChangedFrom(r))
                        {
                            updateRow(changed);
                            result = true;
                        }
                    }
                }
            }

            // Pass two: database rows absent from the merged set are deleted, unless they are
            // already marked deleted or are not syncable.
            if (remoteRows != null && changedRows != null)
            {
                for (Long k : remoteRows.keySet())
                {
                    if (!changedRows.containsKey(k))
                    {
                        SyncEntity r = remoteRows.get(k);
                        if (r.getSyncStatus() != ChangeType.deleted && r.isSyncable())
                        {
                            deleteRow(r);
                            result = true;
                        }
                    }
                }
            }
        }
        catch(Exception e) {
            // Any exception stops the remaining rows and is logged, and the method still reports
            // whether something was already written.
            e.printStackTrace();
        }


        return result;
    }

    public boolean isLocalEmpty()
    {
        return !(localRows!=null && localRows.size()>0);
    }

    public SyncMap mergeRows(long syncTime)
    {
        SyncMap result = new SyncMap();
        for(Long k : remoteRows.keySet())
        {
            SyncEntity r = remoteRows.get(k);
            ChangeType changeType = r.getSyncStatus();
            switch (changeType)
            {
                // syncTime 0 in the database means a row created since the last sync; it is kept
                // and marks the table dirty.
                case inserted: //new row
                {
                    //insert this to changedRows
                    dirty = true;
                    break;
                }
                // syncTime below 0: the row is dropped and also removed from the JSON rows, so the
                // loop after the switch cannot bring it back.
                case deleted: //marked for deletion
                {
                    //delete this from localRows
                    if(localRows!=null)
                    {
                        localRows.remove(k);
                        dirty = true;
                    }
                    r = null;
                    break;
                }
                case synchronic:
                {
                    if(isLocalEmpty())
                    {
                        // With no JSON rows, lastSync > 0 drops these rows from the result; at
                        // lastSync 0 each one is kept and the table marked dirty.
                        boolean isFromRestore = lastSync > 0;
                        if(!isFromRestore)
                        {
                            dirty = true;
                        }
                        else
                        {
                            r = null;
                        }
                    }
                    else
                    {
                        SyncEntity l = localRows.get(k);
                        if (l != null)
                        {
                            // When contents differ, the newer stamp wins and ties go to the JSON
                            // row: database 5 against JSON 7 keeps the JSON row, while 9 against 7
                            // keeps the database row and sets dirty. Equal content, or a row with
                            // no JSON counterpart, is dropped here.
                            if (r.isChangedFrom(l))
                            {
                                if (l.syncTime >= r.syncTime)
                                {
                                    r = l;
                                }
                                else
                                {
                                    dirty = true;
                                }
                            }
                            else
                                r = null;
                        }
                        else
                            r = null;
                    }
                    break;
                }
                default:
                {
                    r = null;
                    break;
                }
            }
            if(r!=null)
            {
                // Every surviving row is stamped with the new syncTime, so an inserted row stamped
                // 0 becomes synchronic when syncTime is positive.
                r.syncTime = syncTime;
                result.put(r.getId(), r);
            }
        }

        if(!isLocalEmpty())
        {
            int i = 0;
            // JSON rows not already taken, including ones dropped above for equal content, are
            // added with the new stamp; rows deleted in the database were removed earlier and stay
            // out.
            for(Long k : localRows.keySet())
            {
                SyncEntity l = localRows.get(k);
                if(l.isSyncable())
                    i++;

                if(!result.containsKey(k))
                {
                    l.syncTime = syncTime;
                    result.put(k, l);
                }
            }

            // If nothing raised dirty, it still becomes true when the count of syncable JSON rows
            // differs from the number of database rows, for example 3 against 4.
            if(!dirty)
                dirty = i != remoteRows.size();
        }

        return result;
    }

    public abstract SyncMap loadLocal();

    public abstract SyncMap loadRemote();

    public abstract void insertRow(SyncEntity syncEntity);

    public abstract void updateRow(SyncEntity syncEntity);

    public abstract void deleteRow(SyncEntity syncEntity);
}
