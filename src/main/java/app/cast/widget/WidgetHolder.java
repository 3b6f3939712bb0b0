/*
 * Declares an empty final class with no members or behavior.
 */
package app.cast.widget;

public final class WidgetHolder {
}
