/*
 * An empty interface that adds no behaviour to implementers.
 */
package app.catchup.base;

public interface Marker {

}
