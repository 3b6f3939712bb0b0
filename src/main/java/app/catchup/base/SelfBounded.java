/*
 * A memberless interface whose type parameter must be a SelfBounded of itself.
 */
package app.catchup.base;

public interface SelfBounded<T extends SelfBounded<T>> {}
