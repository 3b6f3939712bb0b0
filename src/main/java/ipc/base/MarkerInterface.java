/*
 * Marker interface with no methods, usable only as a type tag.
 */
package ipc.base;

public interface MarkerInterface {
}
