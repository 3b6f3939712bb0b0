/*
 * Holds the Room insert adapter for EPG programs and exposes it, together with the database, under
 * extra field names for batch writers. It defines no query methods. Each Program field is bound by
 * position into an INSERT OR REPLACE on epg_programs, and each field that is null is written as
 * NULL.
 */
package app.db.dao;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.Program;

import app.db.model.Tags;

public final class EpgProgramDaoImpl implements EpgProgramDao {
    /** The same objects under the names the callers use. */
    public final RoomDatabase database;

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Program> __insertionAdapterOfProgram;

  /** The database and the adapter under the names the batch writer uses. */
  public final RoomDatabase db;

  /**
   * The same adapter object as __insertionAdapterOfProgram, so writes through either name use one
   * compiled statement.
   */
  public final EntityInsertionAdapter<Program> insertionAdapter;

  public EpgProgramDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProgram = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object o) {
        final Program value = (Program) o;
        // Each boxed field is checked for null, because binding a null Long or String would throw;
        // NULL is bound in its place.
        if (value.channelId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.channelId);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.id);
        }
        if (value.channelName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.channelName);
        }
        if (value.startTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.startTime);
        }
        if (value.endTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.endTime);
        }
        if (value.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.title);
        }
        if (value.description == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.description);
        }
        // Tags nest two levels: a missing Tags object and a Tags whose string is null both store
        // NULL.
        final Tags _tmp = value.tags;
        if (_tmp != null) {
          if (_tmp.tags == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmp.tags);
          }
        } else {
          stmt.bindNull(8);
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE drops any row whose key conflicts with the new row, so re-importing a program
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `epg_programs` (`id`,`sid_epg`,`id_channel`,`time_start`,`time_end`,`title`,`description`,`category_tags`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.db = __db;
    this.insertionAdapter = __insertionAdapterOfProgram;
      this.database = __db;
  }
}
