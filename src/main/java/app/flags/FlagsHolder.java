/*
 * A final class that declares no fields, methods or constructors.
 */
package app.flags;

public final class FlagsHolder {
}
