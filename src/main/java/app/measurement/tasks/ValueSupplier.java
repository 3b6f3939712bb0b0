/*
 * Generic single-method source of a value of type V that takes no arguments.
 */
package app.measurement.tasks;

public interface ValueSupplier<V> {
    V get();
}
