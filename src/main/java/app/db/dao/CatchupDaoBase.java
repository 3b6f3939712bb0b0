/*
 * Empty abstract base that CatchupDao extends; it declares no members.
 */
package app.db.dao;

public abstract class CatchupDaoBase {
}
