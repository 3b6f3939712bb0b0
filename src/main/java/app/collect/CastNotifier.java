/*
 * Declares an empty interface that extends nothing and requires no methods.
 */
package app.collect;

public interface CastNotifier {
}
