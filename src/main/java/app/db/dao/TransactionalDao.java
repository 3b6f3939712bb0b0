/*
 * Adds to CatchupDaoBase one abstract hook, runInTransaction, for subclasses to implement.
 */
package app.db.dao;

public abstract class TransactionalDao extends CatchupDaoBase {
    public abstract void runInTransaction();
}
