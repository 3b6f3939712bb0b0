/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.collect;

public final class AsyncTaskCall {
}
