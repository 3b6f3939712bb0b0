package app.db;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.room.BaseDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Holds the single base.db instance.
 */
public class DatabaseHolder {

    public static BaseDatabase database;

    /**
     * Builds the database on the first call and returns that same instance until reset clears it.
     */
    public static synchronized BaseDatabase getDatabase() {
        if (database == null) {
            RoomDatabase.Builder<BaseDatabase> builder = Room.databaseBuilder(BaseApplication.getContext(), BaseDatabase.class, "base.db");
            builder.fallbackToDestructiveMigration();
            database = builder.build();
            // opened under the lock: Room's close() would wait forever on an open running on another thread
            database.getOpenHelper().getWritableDatabase();
        }
        return database;
    }

    // reopens the database in TRUNCATE journal mode once, then drops the instance
    public static synchronized void reset() {
        getDatabase().close();
        RoomDatabase.Builder<BaseDatabase> builder = Room.databaseBuilder(BaseApplication.getContext(), BaseDatabase.class, "base.db");
        builder.setJournalMode(RoomDatabase.JournalMode.TRUNCATE);
        database = builder.build();
        database.getOpenHelper().getWritableDatabase();
        database.close();
        // Cleared, so the next getDatabase call builds a fresh instance with the default settings.
        database = null;
    }

    public static BaseDatabase getInstance() {
        return getDatabase();
    }

    public static BaseDatabase get() {
        return getDatabase();
    }

    /**
     * Closes base.db (the WAL is written back) so the file can be copied or replaced.
     */
    public static void close() {
        reset();
    }

    public static void closeDatabase() {
        reset();
    }
}
