/*
 * Empty marker interface that EpgProgramDaoImpl implements; it declares no methods.
 */
package app.db.dao;

public interface EpgProgramDao {
}
