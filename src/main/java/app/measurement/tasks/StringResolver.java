/*
 * Single-method callback that maps two strings to a string result.
 */
package app.measurement.tasks;

public interface StringResolver {
    String lookup(String str, String str2);
}
