/*
 * Declares an empty final class with no members or behavior.
 */
package app.cast.session;

public final class ControlHolder {
}
