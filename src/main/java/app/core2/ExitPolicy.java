/*
 * Four plain enum constants with no fields or methods of their own.
 */
package app.core2;

public enum ExitPolicy {
    none,
    none_skip,
    preexit,
    exit;
}
