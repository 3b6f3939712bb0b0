/*
 * Turns an ordered list of dashboard items into RecordItem rows and replaces the stored dashboard
 * records with them in one transaction, then starts a sync. Each row keeps the item's enum name as
 * its type, plus an id taken from the item's data when its ordinal and data class match one of
 * three cases, or 0 otherwise. forSave follows the order of items.
 */
package app.epg2;

import java.util.ArrayList;

import model.DashboardItem;

import app.db.DatabaseHolder;

import app.db.dao.DashboardDaoImpl;

import app.db.entity.PlaylistEntry;
import app.db.entity.RecordItem;
import app.db.entity.ResultHolder;
import app.db.entity.SourceEntry;

import app.task.SingleRunTask;

import sync.SyncModeUtils;

public class SaveRecordOrderTask implements SingleRunTask.Callback {


    public final ArrayList items;
    public SaveRecordOrderTask(DashboardViewModel owner, ArrayList items) {
        this.items = items;
    }

    @Override
    public void run() {
        ArrayList<RecordItem> forSave = new ArrayList<>();
        DashboardItem itemTmp;
        long id;
        // items is a raw list, and each element must be a DashboardItem or the cast throws.
        for (Object object : items) {
            itemTmp = ((DashboardItem) object);
            RecordItem record = new RecordItem();
            record.typeRecord = itemTmp.item.toString();
            //id
            switch (itemTmp.item.ordinal()) {
                // Example: an item with ordinal 6 whose data is a ResultHolder saves the syncId of
                // that holder's state; with other data it saves 0.
                case 6:
                    if ((itemTmp.data != null) && (itemTmp.data instanceof ResultHolder)) {
                        ResultHolder resultHolder = (ResultHolder) itemTmp.data;
                        id = resultHolder.state.syncId;
                    } else {
                        id = 0L;
                    }
                    break;
                // Ordinal 8 takes the source's syncId from a SourceEntry, and ordinal 9 takes
                // channelId from a PlaylistEntry.
                case 8:
                    if ((itemTmp.data != null) && (itemTmp.data instanceof SourceEntry)) {
                        SourceEntry current = (SourceEntry) itemTmp.data;
                        id = current.source.syncId;
                    } else {
                        id = 0L;
                    }
                    break;
                case 9:
                    if ((itemTmp.data != null) && (itemTmp.data instanceof PlaylistEntry)) {
                        PlaylistEntry current = (PlaylistEntry) itemTmp.data;
                        id = current.channelId;
                    } else {
                        id = 0L;
                    }
                    break;
                // Every other ordinal has no id and saves 0.
                default:
                    id = 0L;
                    break;
            }
            record.dataId = id;
            forSave.add(record);
        }
        DashboardDaoImpl dao = (DashboardDaoImpl) DatabaseHolder.getInstance().getDashboardDao();
        // the records are saved in one transaction
        dao.db.beginTransaction();
        try {
            // If replaceAll throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the whole replacement back.
            DashboardDaoImpl.replaceAll(dao, forSave);
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
        }
        // Reached only after a committed transaction; an exception from replaceAll skips the sync.
        SyncModeUtils.syncOnDataChange();
    }
}
