/*
 * Declares an interface with no methods, constants or nested types.
 */
package app.db.dao;

public interface Marker {
}
