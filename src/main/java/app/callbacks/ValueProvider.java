/*
 * Generic supplier interface returning a single value of type V.
 */
package app.callbacks;

public interface ValueProvider<V> {
	V getValue();
}
