/*
 * Marker interface with no methods, usable only as a type tag.
 */
package ipc.proxy;

public interface ServiceMarker {
}
