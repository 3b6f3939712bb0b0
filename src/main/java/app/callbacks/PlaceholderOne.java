/*
 * Empty final class with no members, state or behavior.
 */
package app.callbacks;

public final class PlaceholderOne {
}
