package app.db.dao;

import java.util.concurrent.atomic.AtomicBoolean;

import o00Oo0.OooO00o;
import o00Oo0.OooOO0O_2;

import database.OooO0o_2;

import app.db.entity.Program;

import app.db.model.Tags;

public final class EpgProgramDaoImpl implements EpgProgramDao {
  public final OooOO0O_2 __db;

  public final OooO00o<Program> __insertionAdapterOfProgram;

  public EpgProgramDaoImpl(final OooOO0O_2 __db) {
    this.__db = __db;
    // INSERT OR REPLACE lets a program with an existing key replace the stored row.
    this.__insertionAdapterOfProgram = new OooO00o(__db) {
      @Override
      public void OooO0O0(final OooO0o_2 stmt, final Object o) {
        final Program value = (Program) o;
        if (value.channelId == null) {
          stmt.OooO0O0.bindNull(1);
        } else {
          stmt.OooO0O0.bindLong(1, value.channelId);
        }
        if (value.id == null) {
          stmt.OooO0O0.bindNull(2);
        } else {
          stmt.OooO0O0.bindLong(2, value.id);
        }
        if (value.channelName == null) {
          stmt.OooO0O0.bindNull(3);
        } else {
          stmt.OooO0O0.bindString(3, value.channelName);
        }
        if (value.startTime == null) {
          stmt.OooO0O0.bindNull(4);
        } else {
          stmt.OooO0O0.bindLong(4, value.startTime);
        }
        if (value.endTime == null) {
          stmt.OooO0O0.bindNull(5);
        } else {
          stmt.OooO0O0.bindLong(5, value.endTime);
        }
        if (value.title == null) {
          stmt.OooO0O0.bindNull(6);
        } else {
          stmt.OooO0O0.bindString(6, value.title);
        }
        if (value.description == null) {
          stmt.OooO0O0.bindNull(7);
        } else {
          stmt.OooO0O0.bindString(7, value.description);
        }
        // Either a null tags object or a null tags string stores NULL in category_tags.
        final Tags _tmp = value.tags;
        if (_tmp != null) {
          if (_tmp.tags == null) {
            stmt.OooO0O0.bindNull(8);
          } else {
            stmt.OooO0O0.bindString(8, _tmp.tags);
          }
        } else {
          stmt.OooO0O0.bindNull(8);
        }
      }

      @Override
      public String ʻ() {
        return "INSERT OR REPLACE INTO `epg_programs` (`id`,`sid_epg`,`id_channel`,`time_start`,`time_end`,`title`,`description`,`category_tags`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }
}
