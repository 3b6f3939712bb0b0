/*
 * Single-method callback that takes one value of type T and returns nothing, so a lambda can
 * implement it.
 */
package app.drive.metadata2;

public interface ValueAcceptor<T> {
    void accept(T t);
}
