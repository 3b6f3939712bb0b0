/*
 * An empty final class with no declared fields or methods.
 */
package app.flags;

public final class FlagsBinder {
}
