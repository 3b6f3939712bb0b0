/*
 * Declares an empty public generic class with type parameter E.
 */
package app.collect;

public class ElementBase<E> {
}
