package app.db;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.room.BaseDatabase;

import o00Oo0.OooOO0O_2;

import o0OoOo0.OooOo00_2;

/**
 * Holds the single base.db instance.
 */
public class DatabaseHolder {

    public static BaseDatabase database;

    /**
     * Builds the database on the first call and returns that same instance until reset clears it.
     */
    public static BaseDatabase getDatabase() {
        if (database == null) {
            OooOO0O_2.super_ builder = OooOo00_2.OooOOOo(BaseApplication.context(), BaseDatabase.class, "base.db");
            builder.OooO0oo = false;
            builder.OooO = true;
            database = (BaseDatabase) builder.ʻ();
        }
        return database;
    }

    // reopens the database in TRUNCATE journal mode once, then drops the instance
    public static void reset() {
        getDatabase().OooO0O0();
        OooOO0O_2.super_ builder = OooOo00_2.OooOOOo(BaseApplication.context(), BaseDatabase.class, "base.db");
        builder.OooO0oO = OooOO0O_2.OooO00o.TRUNCATE;
        database = (BaseDatabase) builder.ʻ();
        database.OooO0O0();
        // Cleared, so the next getDatabase call builds a fresh instance with the default settings.
        database = null;
    }
}
