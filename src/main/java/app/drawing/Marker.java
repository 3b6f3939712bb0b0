/*
 * Declares an empty interface; implementing it adds no methods or state.
 */
package app.drawing;

public interface Marker {
}
