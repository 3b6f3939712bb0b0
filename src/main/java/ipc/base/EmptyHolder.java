/*
 * Empty final class with no members, state or behavior.
 */
package ipc.base;

public final class EmptyHolder {
}
