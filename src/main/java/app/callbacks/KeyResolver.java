/*
 * Single-method lookup that maps a string key to some object.
 */
package app.callbacks;

public interface KeyResolver {
	Object resolve(String key);
}
