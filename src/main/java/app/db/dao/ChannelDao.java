package app.db.dao;

import java.util.List;

import app.db.entity.EpgSource;
import app.db.entity.SourceEntry;

import database.OooO0o_2;

public abstract class ChannelDao {

    /**
     * Runs both id-bound statements of the implementation, each in its own transaction.
     */
    public void executeForId(long id) {
        // This must be a ChannelDaoImpl instance, or the cast throws ClassCastException.
        ChannelDaoImpl impl = (ChannelDaoImpl) this;
        impl.__db.ʻ();
        final OooO0o_2 firstStmt = impl.__firstIdStatement.super__4();
        firstStmt.OooO0O0.bindLong(1, id);
        impl.__db.OooO00o();
        try {
            firstStmt.OooO0o0();
            impl.__db.OooOO0O();
        } finally {
            impl.__db.OooO0o();
            impl.__firstIdStatement.OooO00o(firstStmt);
        }
        // The second statement runs only if the first returned without throwing. Each statement
        // has its own finally that hands it back.
        impl.__db.ʻ();
        final OooO0o_2 secondStmt = impl.__secondIdStatement.super__4();
        secondStmt.OooO0O0.bindLong(1, id);
        impl.__db.OooO00o();
        try {
            secondStmt.OooO0o0();
            impl.__db.OooOO0O();
        } finally {
            impl.__db.OooO0o();
            impl.__secondIdStatement.OooO00o(secondStmt);
        }
    }

    public abstract List<EpgSource> getAll();

    public abstract long insert(EpgSource epgSource);

    public abstract void update(EpgSource epgSource);

    public abstract List<String> getIds();

    public abstract EpgSource findById(long id);

    public abstract List<SourceEntry> getAllChannels();

}
