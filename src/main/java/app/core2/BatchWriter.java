/*
 * Buffers rows by key and writes them to the database in batches. add appends to the key's list in
 * a MultiValueMap. Once that list grows past limit, add passes it to writeBatch, which inserts it
 * in one transaction through the program or channel DAO and then empties it. flushAll writes
 * whatever remains under every key and then removes the keys.
 */
package app.core2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.db.DatabaseHolder;

import app.db.dao.EpgChannelDao;
import app.db.dao.EpgChannelDaoImpl;
import app.db.dao.EpgProgramDaoImpl;

public class BatchWriter {
    public interface Sink {

        /** true while rows are still being collected */
        boolean isCollecting();
    }

    public Sink sink;
    public int limit = 0;
    public MultiValueMap<String, Object> buffer = new MultiValueMap<>();

    public BatchWriter(int limit, Sink sink){
        this.limit = limit;
        this.sink = sink;
    }

    /**
     * With limit at zero or below, items are dropped and nothing is buffered. The write runs once
     * a key's list exceeds limit, so with limit 500 the 501st item for a key writes all 501 and
     * the emptied list starts over.
     */
    public void add(String key, Object item) {
        if(limit <= 0) return;
        // add returns the live list stored under the key, so its size counts everything buffered
        // for that key since its last write.
        ArrayList<Object> list = this.buffer.add(key, item);
        if(list.size() > limit) {
            List<?> savelist = buffer.get(key);
            if(savelist != null && savelist.size() > 0) {
                writeBatch(key, savelist);
            }
        }
    }

    // inserts the buffered items of one key in a single transaction, then empties the list
    public final void writeBatch(String key, List list) {
        // Only the keys "P" (program DAO) and "E" (channel DAO) are inserted; a list under any
        // other key is cleared without being written.
        if(list != null && list.size() > 0) {
            switch(key) {
                case "P":
                    EpgProgramDaoImpl programDao = (EpgProgramDaoImpl) DatabaseHolder.getInstance().programDao();
                    programDao.db.assertNotSuspendingTransaction();
                    // endTransaction in the finally block commits only if setTransactionSuccessful
                    // was reached. A failing insert therefore rolls back the whole batch, and its
                    // exception leaves before the list is cleared.
                    programDao.db.beginTransaction();
                    try {
                        programDao.insertionAdapter.insert(list);
                        programDao.db.setTransactionSuccessful();
                    } finally {
                        programDao.db.endTransaction();
                    }
                    break;
                case "E":
                    EpgChannelDaoImpl channelDao = (EpgChannelDaoImpl) DatabaseHolder.getInstance().getEpgChannelDao();
                    channelDao.db.assertNotSuspendingTransaction();
                    channelDao.db.beginTransaction();
                    try {
                        channelDao.insertionAdapter.insert(list);
                        channelDao.db.setTransactionSuccessful();
                    } finally {
                        channelDao.db.endTransaction();
                    }
                    break;
            }
            // Clearing the same list object that buffer holds resets the count for this key while
            // the key stays in the map.
            list.clear();
        }
    }

    public void flushAll() {
        for(Map.Entry<String, ArrayList<Object>> list : buffer.entrySet()){
            // Each remaining list is written whatever its size, so a partial batch below limit is
            // saved here.
            writeBatch(list.getKey(), list.getValue());
        }
        buffer.clear();
        System.gc();
    }
}
